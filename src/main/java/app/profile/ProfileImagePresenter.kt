package app.profile

import app.data.model.ProfileImage
import app.data.repository.UserProfileRepository
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import helpers.ResourceUtils
import app.network.ApiService
import app.session.SessionManager
import app.util.NetworkUtils
import app.viewmodel.BasePresenter
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.UserProfile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class ProfileImagePresenter() : BasePresenter<AuthView>() {

    lateinit var apiService: ApiService

    lateinit var userProfileRepo: UserProfileRepository

    private var userProfile: UserProfile? = SessionManager.getLazyInstance().userProfile

    /**
     * Passing null clears the profile's image before storing. Without a session profile this does
     * nothing.
     */
    fun saveProfileImage(image: ProfileImage?) {
        userProfile?.let {
            it.profileImage = image
            userProfileRepo.updateUserProfile(it)
        }
    }

    fun uploadProfileImage(imageFile: File) {
        val view = view ?: return

        if (!NetworkUtils.isNetworkAvailable(view.getAppContext())) {
            view.showError(
                ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                )
            )
            return // Exit if no internet
        }

        // Without a profile no upload body is built and no request is sent.
        userProfile ?: return
        // create RequestBody instance from file
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), imageFile)

        // MultipartBody.Part is used to send also the actual file name
        val body = MultipartBody.Part.createFormData("image", imageFile.name, requestFile)

        view.showLoading()
        // If subscriptions is null, the upload call is never made.
        subscriptions?.add(
            apiService.uploadProfileImage(body)
                .subscribeOn(vc.a_2.b())
                .observeOn(gc.a_2.a())
                .subscribe({ image ->
                    view.hideLoading()
                    // The returned image is attached to the profile and stored before the view is
                    // told the upload finished.
                    saveProfileImage(image)
                    view.onUploadComplete()
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        view.hideLoading()
                        view.showError(ErrorMessage(title, message))
                    }
                }))
        )
    }

}
