/*
 * Lets the user add media to a post by taking a photo, recording a video or picking items from the
 * gallery, and hands the collected URIs back to the previous navigation destination. Each click
 * first asks for storage and audio permissions through Dexter, then launches a camera or picker
 * intent. onActivityResult sorts the returned items into photoUris and videoUris. Gallery videos
 * are length-checked, queued in selectedImageUris and compressed one at a time, each success
 * starting the next. The result is published and the fragment popped only once that queue is
 * empty, so both the activity result and the compression callback try to publish.
 */
package com.brirodex.app.ui.main.post.add_photo_or_video

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment
import com.brirodex.app.R
import app.binding.ChooseMethodBinding
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import app.compress.CompressionListener
import app.dialog.DialogHelper
import app.util.MediaUtils
import helpers.ResourceUtils
import helpers.viewBinding
import viewmodel.Cause
import viewmodel.CauseView
import java.io.File

/**
 * Implements CauseView so the attached view model can show and hide the loading overlay and read
 * safeContext.
 */
class AddPhotoOrVideoFragment : BaseFragment(), CauseView {

    override fun getContentLayoutRes() = R.layout.fragment_add_photo_video

    private val viewModelLazy: Cause by viewModels { viewModelFactory }
    private val binding: ChooseMethodBinding by viewBinding(ChooseMethodBinding::bind)

    /**
     * Holds the file the camera writes into. It is saved in onSaveInstanceState because the
     * fragment can be recreated before the camera result arrives.
     */
    private var outputFile: File? = null

    private val photoUris = arrayListOf<Uri>()
    private val videoUris = arrayListOf<Uri>()
    /**
     * Holds gallery video URIs that still wait for compression; while it is non-empty,
     * sendResultAndPop does nothing.
     */
    private val selectedImageUris = arrayListOf<Uri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // outputFile is rebuilt only from a non-empty saved path, so a missing entry leaves it
            // null.
            val path = savedInstanceState.getString("OUTPUT_FILE_PATH", "")
            if (path.isNotEmpty())
                outputFile = File(path)
        }
        // Paired with detach in onDestroy, so the view model holds this view for the whole
        // fragment lifetime.
        viewModel.attach(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBackground(view)
        initToolbar(
            view,
            R.drawable.ic_close_radius
        )

        setupClickListeners()
    }

    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("OUTPUT_FILE_PATH", outputFile?.path ?: "")
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, is ignored entirely: nothing is published
        // and the fragment stays open.
        if ((requestCode == 4498 || requestCode == 4499 || requestCode == 4459) && resultCode == Activity.RESULT_OK) {

            // If the fragment is detached, it returns before publishing anything.
            val context = safeContext ?: return
            when (requestCode) {
                // Video recorded by the camera, written to outputFile
                4459 -> {
                    // The file is exposed as a content URI through FileProvider, with the
                    // authority read from a string resource. If outputFile is null, nothing is
                    // added, but sendResultAndPop still runs and pops.
                    outputFile?.let { file ->
                        val videoUri = FileProvider.getUriForFile(
                            context,
                            ResourceUtils.getString(R.string.provider_author),
                            file
                        )
                        videoUris.add(videoUri)
                    }
                }
                // Photo taken by the camera, written to outputFile
                4499 -> {
                    outputFile?.let { file ->
                        val imageUri = FileProvider.getUriForFile(
                            context,
                            ResourceUtils.getString(R.string.provider_author),
                            file
                        )
                        photoUris.add(imageUri)
                    }
                }
                // Media picked from the gallery
                4498 -> {
                    // A single pick arrives in data.data; several picks arrive in clipData.
                    if (data?.clipData == null) {
                        // Only one media item has been selected
                        val mediaUri: Uri? = data?.data
                        if (mediaUri != null) {
                            if (MediaUtils.isVideoUri(context, mediaUri)) {
                                // A rejected video clears both result lists and returns before
                                // sendResultAndPop, so nothing is published and the fragment stays
                                // open.
                                if (!checkDuration(mediaUri)) {
                                    videoUris.clear()
                                    photoUris.clear()
                                    return
                                }
                                // Queuing before compression makes the sendResultAndPop call after
                                // the when block a no-op, so the compression callback publishes
                                // instead.
                                selectedImageUris.add(mediaUri)
                                addMediaItem(
                                    mediaUri,
                                    context
                                )
                            } else if (MediaUtils.isImageUri(context, mediaUri)) {
                                // A single picked image is replaced by the URI that resizeImage
                                // returns. If activity is gone or that URI is null, the image is
                                // dropped.
                                val uri = activity?.let {
                                    MediaUtils.resizeImage(
                                        mediaUri,
                                        context,
                                        it
                                    )
                                }
                                if (uri != null) {
                                    photoUris.add(uri)
                                }
                            }
                        }
                    } else {
                        val clipData = data?.clipData
                        if (clipData != null) {
                            // Multiple Media Items (images/videos) have been selected
                            for (i in 0 until clipData.itemCount) {
                                val mediaUri = clipData.getItemAt(i).uri

                                if (MediaUtils.isVideoUri(context, mediaUri)) {
                                    if (!checkDuration(mediaUri)) {
                                        videoUris.clear()
                                        photoUris.clear()
                                        return
                                    }
                                    selectedImageUris.add(mediaUri)
                                    // Only the first queued video starts compression; the rest are
                                    // chained from onSuccess. For example, with three videos
                                    // picked, the first starts at size 1, sizes 2 and 3 skip this
                                    // call, and each success compresses the next.
                                    if (selectedImageUris.size == 1) {
                                        addMediaItem(
                                            mediaUri,
                                            context
                                        )
                                    }
                                } else if (MediaUtils.isImageUri(context, mediaUri)) {
                                    // Images from a multiple selection are kept as picked, without
                                    // the resize that a single image gets.
                                    photoUris.add(mediaUri)
                                }
                            }
                        }
                    }
                }
            }
            // Camera results and images publish here at once. With videos queued, this call
            // returns without popping.
            sendResultAndPop()
        }
    }

    override fun onRightAction() {

    }

    override fun onBackAction() {
        // Leaves without setting KEY_ADD_MEDIA, so the previous screen gets no result.
        findNavController().popBackStack()
    }

    private fun setupClickListeners() {
        binding.itemTakePhoto.setOnClickListener(this::onCapturePhotoClicked)
        binding.itemRecordVideo.setOnClickListener(this::onRecordVideoClicked)
        binding.itemChoose.setOnClickListener(this::onPickFromGalleryClicked)
    }

    /**
     * The result is published only when no image is still queued. It goes to the previous back
     * stack entry as Pair(videos, photos) under "KEY_ADD_MEDIA", and then the fragment pops.
     */
    private fun sendResultAndPop() {
        if (selectedImageUris.size == 0) {
            // If there is no previous entry, the result is skipped but the pop still happens.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "KEY_ADD_MEDIA",
                Pair(videoUris, photoUris)
            )
            findNavController().popBackStack()
        }
    }

    private fun checkDuration(uri: Uri): Boolean {
        val context = safeContext ?: return false

        // MediaPlayer.create returns null when it cannot open the URI. The video is then rejected
        // without a dialog.
        val mp: MediaPlayer = MediaPlayer.create(context, uri) ?: return false
        // The duration is in milliseconds and integer division truncates. 180999 ms gives 180 and
        // passes, while 181000 ms gives 181 and is rejected.
        val duration = mp.duration / 1000
        // The player is used only to read the duration, so it is released right away.
        mp.reset()
        mp.release()

        // Longer than 180 seconds is rejected
        if (duration > 180) {
            DialogHelper.shared.showOkDialog(
                context,
                ResourceUtils.getString(R.string.error_duran_title),
                ResourceUtils.getString(R.string.error_duran)
            )
            return false
        }

        return true
    }

    private fun onCapturePhotoClicked(view: View) {

        requestStoragePermissions {
            // A new file is created on each tap and replaces the previous outputFile; if activity
            // is null, the old file stays in use.
            activity?.let { outputFile = MediaUtils.createTempImageFile(it) }
            safeContext?.let { context ->
                outputFile?.let { file -> MediaUtils.captureImage(this@AddPhotoOrVideoFragment, context, file) }
            }
        }
    }

    private fun onRecordVideoClicked(view: View) {
        requestStoragePermissions {
            // Uses the same temp-file helper as the photo path; only the capture call differs.
            activity?.let { outputFile = MediaUtils.createTempImageFile(it) }
            safeContext?.let { context ->
                outputFile?.let { file -> MediaUtils.captureVideo(this@AddPhotoOrVideoFragment, context, file) }
            }

        }
    }

    private fun onPickFromGalleryClicked(view: View) {

        requestStoragePermissions {
            MediaUtils.pickMedia(this@AddPhotoOrVideoFragment)
        }
    }

    /**
     * onGrantAccess runs only when every requested permission is granted.
     */
    private fun requestStoragePermissions(onGrantAccess: () -> Unit) {
        Dexter
            .withContext(context)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
            .withListener(PermissionResultListener(onGrantAccess, this))
            .withErrorListener { error -> onPermissionError(error) }
            .check()
    }

    private fun onPermissionError(error: DexterError) {
        // Shows the DexterError enum name as the message.
        Toast.makeText(context, error.name, Toast.LENGTH_SHORT).show()
    }

    /**
     * Holds the fragment to reach its context and string resources when the report arrives.
     */
    private class PermissionResultListener constructor(
        private val onGranted: () -> Unit,
        private val fragment: AddPhotoOrVideoFragment
    ) :
        MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
            when {
                report.areAllPermissionsGranted() -> {

                    onGranted()
                }
                // The warning appears only when all three permissions are denied; a partial denial
                // does nothing.
                report.deniedPermissionResponses.size == 3 ->
                    Toast.makeText(
                        fragment.context,
                        fragment.getString(R.string.no_storage_permission_warning),
                        Toast.LENGTH_LONG
                    ).show()
            }
        }

        override fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>?,
            token: PermissionToken?
        ) {
            // Continues the request straight away, without showing any rationale.
            token?.continuePermissionRequest()
        }
    }

    override fun hideProgress() {
        hideLoading(view)
    }

    /**
     * Null when the fragment is not attached; callers return early on null.
     */
    override val safeContext: Context?
        get() = context

    override fun showProgress() {
        showLoading(view)
    }

    /**
     * Each read goes through the viewModels delegate, which creates the view model with
     * viewModelFactory on first access.
     */
    private val viewModel: Cause get() = viewModelLazy

    private fun addMediaItem(mediaUri: Uri, context: Context) {

        activity?.let {
            // The URI returned by compressVideo is added to videoUris at once, before compression
            // finishes, and the current queue size is passed along.
            videoUris.add(
                MediaUtils.compressVideo(mediaUri, context, it, selectedImageUris.size, object : CompressionListener {
                    override fun onStart() {
                        // The loading overlay shows at each start and is hidden only when the
                        // queue empties or a compression fails.
                        showProgress()
                    }

                    override fun onProgress(percent: Float) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSuccess() {

                        // Removes the URI this call compressed; the queue shrinks by one per
                        // success.
                        selectedImageUris.remove(mediaUri)

                        if (selectedImageUris.size == 0) {
                            hideProgress()
                            sendResultAndPop()

                        } else {
                            // Continues the chain with the next queued video, so compressions
                            // never overlap.
                            addMediaItem(
                                selectedImageUris.first(),
                                context
                            )
                        }
                    }

                    override fun onFailure(failureMessage: String) {

                        // Clearing the queue stops the chain. No result is sent, so the fragment
                        // stays open with its loading hidden.
                        selectedImageUris.clear()
                        hideProgress()
                    }
                })
            )
        }
    }
}
