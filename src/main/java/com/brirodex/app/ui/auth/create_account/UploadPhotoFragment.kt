/*
 * Lets a user set a profile photo during account creation. Once storage permissions are granted, a
 * dialog offers camera capture or a gallery pick, and the chosen image is cropped with UCrop. The
 * cropped image is shown in the avatar and uploaded through ProfileImagePresenter when Continue is
 * pressed. Results arrive through onActivityResult twice: first the capture or pick result starts
 * the crop, then the crop result stores its output in selectedImageUri, which the Continue handler
 * reads. Continue starts disabled and is enabled only by an existing profile image with a positive
 * height or by a finished crop. The presenter is attached for the fragment's whole lifetime and
 * answers through the AuthView methods.
 */
package com.brirodex.app.ui.auth.create_account

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.UserProfile
import app.binding.AddPhotoBinding
import com.brirodex.app.ui.auth.AuthActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.yalantis.ucrop.UCrop
import app.dialog.DialogHelper
import helpers.ResourceUtils
import helpers.viewBinding as bindingDelegateOf
import app.profile.AuthView
import app.profile.ProfileImagePresenter
import app.session.SessionManager
import app.util.MediaUtils
import app.util.setLightStatusBar
import java.io.File

class UploadPhotoFragment : BaseFragment(), AuthView {
    private val layoutResId: Int = R.layout.fragment_auth_upload_photo
    override fun getContentLayoutRes(): Int = layoutResId

    /**
     * Set only from the crop result, so it stays null until a crop finishes, and Continue cannot
     * upload before then.
     */
    private var selectedImageUri: Uri? = null
    private var user: UserProfile? = null
    /**
     * Capture target in the external cache. It stays null when there is no host context or cache
     * dir, and then the Take Photo option does nothing.
     */
    private var cameraImageFile: File? = null

    private val bindingDelegate = bindingDelegateOf(AddPhotoBinding::bind)
    private val binding: AddPhotoBinding by bindingDelegate

    private val viewModel: ProfileImagePresenter by viewModels { provideViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with detach in onDestroy, so the presenter stays linked to this fragment across
        // view recreation, not just one view.
        viewModel.attach(this)
    }

    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBackground(view = view)
        activity?.let { it.setLightStatusBar() }

        initToolbar(view)
        hideBackButton(view)
        setupRightButtonToolbar(view, colorResId = R.color.color_black_111111)

        user = SessionManager.getLazyInstance().getUserProfile()

        // Initialize camera image file
        getHostContext()?.let { context ->
            context.externalCacheDir?.let { cacheDir ->
                cameraImageFile = File(cacheDir, "outputImage.jpg")
            }
        }

        loadProfileImage()
        setupClickListeners()
    }

    private fun loadProfileImage() {
        binding.continueButton.isEnabled = false
        // A missing user or image makes the height default to -1, so a null profile leaves
        // Continue disabled. Only a positive height loads the medium image and enables the button.
        if ((user?.profileImage?.height ?: -1) > 0) {
            context?.let { context ->
                MediaUtils.loadImageWithPlaceholder(
                    context = context,
                    url = user?.profileImage?.image?.medium,
                    image = binding.avatar,
                    placeholder = ContextCompat.getDrawable(context, R.drawable.bg_photo_empty)
                )
            }
            binding.continueButton.isEnabled = true
        }
    }

    private fun setupClickListeners() {
        binding.addPhotoButton.setOnClickListener {
            requestStoragePermissions()
        }

        binding.continueButton.setOnClickListener {
            selectedImageUri?.let {
                // Uploads the file at the cropped URI's path. If no crop has produced a URI yet,
                // the tap only disables the button.
                viewModel.uploadProfileImage(imageFile = File(it.path!!))
            } ?: run { binding.continueButton.isEnabled = false }
        }

        binding.skipForNowText.setOnClickListener {
            // Skipping saves a null profile image and moves on with the arguments this fragment
            // received, the same route as openInputAgeScreen.
            viewModel.saveProfileImage(null)
            findNavController().navigate(
                R.id.openInputAgeScreen, arguments
            )
        }
    }

    override fun onBackAction() {
        // No-op
    }

    override fun onRightAction() {
        findNavController().navigateUp()
    }

    private fun requestStoragePermissions() {
        Dexter.withContext(context)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Goes straight on to the system prompt without showing a custom rationale
                    // first.
                    token?.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        showPhotoSourceDialog()
                    } else if (report.deniedPermissionResponses.size == 2) {
                        Toast.makeText(
                            context,
                            getString(R.string.no_storage_permission_warning),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            })
            .withErrorListener { Toast.makeText(context, it.name, Toast.LENGTH_SHORT).show() }
            .check()
    }

    private fun showPhotoSourceDialog() {
        // The dialog indexes follow this array's order: 0 captures into cameraImageFile, 1 opens
        // the gallery picker, and anything else, including the cancel entry, closes the dialog.
        val options = arrayOf("Take Photo", "Choose from Library", ResourceUtils.getString(R.string.cancel))
        DialogHelper.shared.showListDialog(
            context = getHostContext(),
            title = "Add Photo!",
            items = options as Array<String>
        ) { dialog, which ->
            when (which) {
                0 -> {
                    cameraImageFile?.let { file ->
                        getHostContext()?.let { context ->
                            MediaUtils.captureImage(this@UploadPhotoFragment, context, file)
                        }
                    }
                }
                1 -> MediaUtils.pickImage(this)
                else -> dialog.cancel()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 4498 is handled whatever its result code, while 4499 also needs RESULT_OK. Both
        // lead into cropping.
        if (requestCode == 4498 ||
            (requestCode == 4499 && resultCode == Activity.RESULT_OK)
        ) {
            val context = getHostContext() ?: return
            var uri = data?.data
            // For 4499 the intent data is replaced by a FileProvider URI for cameraImageFile. For
            // 4498 the intent's own data URI is used, and a null URI skips cropping.
            if (requestCode == 4499) {
                cameraImageFile?.let {
                    uri = FileProvider.getUriForFile(
                        context,
                        ResourceUtils.getString(R.string.provider_author),
                        it
                    )
                }
            }
            // The crop starts against the host AuthActivity and this fragment, and its output
            // returns here under UCrop.REQUEST_CROP.
            uri?.let { MediaUtils.startCropImage(it, activity as AuthActivity, this) }
        }

        // Stores the crop output URI, decodes it into a bitmap for the avatar preview, then
        // enables Continue so the upload can run.
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            selectedImageUri = UCrop.getOutput(data)
            val inputStream = selectedImageUri?.let {
                context?.contentResolver?.openInputStream(it)
            }
            // use closes the stream after decoding. It also accepts the null stream produced when
            // there is no URI or no context.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            context?.let { context ->
                MediaUtils.loadImageWithPlaceholder(
                    context = context,
                    url = bitmap,
                    image = binding.avatar,
                    placeholder = ContextCompat.getDrawable(context, R.drawable.bg_photo_empty)
                )
            }
            binding.continueButton.isEnabled = true
        }
    }

    /**
     * AuthView callback that hides the loading indicator shown by onResumeHook.
     */
    override fun refreshView() {
        hideLoading(view)
    }

    /**
     * Same destination and arguments as the skip path.
     */
    override fun openInputAgeScreen() {
        findNavController().navigate(R.id.openInputAgeScreen, arguments)
    }

    override fun getHostContext(): Context? {
        return context
    }

    override fun onResumeHook() {
        showLoading(view)
    }
}
