/*
 * Lets the user replace their profile photo, with ProfilePresenter doing the loading and uploading
 * and calling back through ChangePhotoView. Tapping either avatar view asks for storage
 * permissions, then offers camera or gallery, and the result comes back in onActivityResult, which
 * sends the image to UCrop. The single photoUri field carries the choice through these steps: the
 * source dialog clears it, the camera launch or gallery result sets it, showPhoto replaces it, and
 * the save button uploads its path. The presenter is attached in onCreate and detached in
 * onDestroy, so it can call back for the whole lifetime of the fragment.
 */
package com.brirodex.app.ui.main.edit_profile.change_photo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirodex.app.R
import app.binding.AvatarEditBinding
import profile.ChangePhotoView
import profile.ProfilePresenter
import ui.base.BaseFragment
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.yalantis.ucrop.UCrop
import org.greenrobot.eventbus.EventBus
import events.EditProfileFinishedEvent
import helpers.viewBinding
import java.io.File

class ChangePhotoFragment : BaseFragment(), ChangePhotoView {

    private val binding: AvatarEditBinding by viewBinding(AvatarEditBinding::bind)
    private val viewModel: ProfilePresenter by viewModels { viewModelFactory }

    private var photoUri: Uri? = null

    override fun getContentLayoutRes() = R.layout.fragment_change_photo

    private fun requestStoragePermissions() {
        Dexter.withContext(context)
            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                // All granted opens the source dialog; two denials show a warning; exactly one
                // denial falls through the when and does nothing.
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    when {
                        report.areAllPermissionsGranted() -> showPhotoSourceDialog()
                        report.deniedPermissionResponses.size == 2 -> {
                            Toast.makeText(context, getString(R.string.no_storage_permission_warning), Toast.LENGTH_LONG).show()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continues straight to the system prompt without showing any rationale of our
                    // own.
                    token?.continuePermissionRequest()
                }
            })
            .withErrorListener {
                Toast.makeText(context, it.name, Toast.LENGTH_SHORT).show()
            }
            .check()
    }

    private fun showPhotoSourceDialog() {
        // Cleared first so an earlier pick cannot be cropped or uploaded if this round is
        // cancelled.
        photoUri = null
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(getString(R.string.pick_image_source))
            val buttons = arrayOf(
                getString(R.string.camera),
                getString(R.string.photo_library),
                getString(R.string.cancel)
            )
            // Item positions map to the listener: 0 camera, 1 gallery, 2 cancel, which has no
            // branch and only dismisses.
            builder.setItems(buttons, onPhotoSourceSelected())
            builder.create().show()
        }
    }

    // Request code 100 is the camera capture, 101 the gallery pick
    private fun onPhotoSourceSelected() = DialogInterface.OnClickListener { dialog, position ->
        when (position) {
            0 -> {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Every capture writes to the same avatar.jpg in the app's external pictures
                // directory, overwriting the previous one.
                val photoFile =
                    File(
                        context?.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        ), "avatar.jpg"
                    )
                context?.let {
                    // The camera app is given a FileProvider content Uri, while photoUri keeps the
                    // file Uri so that its path is a real file path for the upload.
                    val photoURI = FileProvider.getUriForFile(
                        it,
                        getString(R.string.provider_author),
                        photoFile
                    )
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                }
                // Set before launch because onActivityResult keeps it for a successful camera
                // result instead of reading it from the returned intent.
                photoUri = Uri.fromFile(photoFile)
                startActivityForResult(cameraIntent, 100)
            }
            1 -> {
                try {
                    val galleryIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    } else Intent()
                    galleryIntent.type = "image/*"
                    galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    // Both branches end with ACTION_GET_CONTENT; on Q and later the intent also
                    // carries the images collection Uri set at construction.
                    galleryIntent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(galleryIntent, 101)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        dialog.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBackground(view)
        initToolbar(view)
        hideBackButton(view)
        setupRightButtonToolbar(view, colorResId = R.color.black)
        setClickListeners()
        // The presenter is already attached in onCreate, so showProfileImage can be called back
        // from this load.
        viewModel.loadProfileImage()
    }

    private fun setClickListeners() {
        binding.ivAvatar.setOnClickListener { requestStoragePermissions() }
        binding.ivAddAvatar.setOnClickListener { requestStoragePermissions() }

        binding.btnSave.setOnClickListener {
            // Does nothing until photoUri holds a Uri with a path.
            photoUri?.path?.let { viewModel.uploadImage(it) }
        }
    }

    /**
     * Called with the final image: it enables and fully shows the save button, draws the image as
     * a circle, and stores the Uri that save will upload.
     */
    fun showPhoto(photoUri: Uri) {
        binding.btnSave.isEnabled = true
        binding.btnSave.alpha = 1f
        Glide.with(this)
            .load(photoUri)
            .dontAnimate()
            .apply(RequestOptions.circleCropTransform())
            .into(binding.ivAvatar)
        this.photoUri = photoUri
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only gallery results replace photoUri; for a completed camera request it already holds
        // the capture file set before launch, and a cancelled capture clears it.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            photoUri = data?.data
        } else if (resultCode != Activity.RESULT_OK && requestCode == 100) {
            photoUri = null
        }
        // For a camera capture this is the file set before launch, for a gallery pick the returned
        // content Uri.
        photoUri?.let {
            activity?.let {
                UCrop
                    .of(
                        photoUri!!, Uri.fromFile(
                            File.createTempFile(
                                "avatar-crop", ".jpg",
                                context?.getExternalFilesDir(
                                    Environment.DIRECTORY_PICTURES
                                )
                            )
                        )
                    )
                    .withAspectRatio(4f, 5f)
                    .start(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachView(this)
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    override fun onProfileSaved() {
        EventBus.getDefault().post(EditProfileFinishedEvent())
        // The event is posted before finishing so that subscribers learn of the change even though
        // this screen closes.
        activity?.finish()
    }

    /**
     * Back does nothing here; the screen closes only through onRightAction or onProfileSaved.
     */
    override fun onBackAction() {}

    override fun onRightAction() {
        activity?.finish()
    }

    override fun showProgress() {
        showLoading(view)
    }

    override fun hideProgress() {
        hideLoading(view)
    }

    override fun showProfileImage(photo: String?) {
        // A null photo leaves the avatar view as it is.
        photo?.let {
            Glide.with(this)
                .load(photo)
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .into(binding.ivAvatar)
        }
    }

    /**
     * Returns null once the fragment is detached.
     */
    fun getHostContext(): Context? = context
}
