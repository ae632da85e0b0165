/*
 * Uploads an image file as the user's profile picture. When the server returns the stored image,
 * the presenter puts it on the session's profile, saves that through the repository and sends the
 * view to the age input screen. The profile is read once from SessionManager when the presenter is
 * created, and without it nothing is uploaded. Missing network and server errors are shown on the
 * view.
 */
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.UserProfile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class ProfileImagePresenter @Inject constructor() : BasePresenter<AuthView>() {

    @Inject lateinit var apiService: ApiService

    @Inject lateinit var userProfileRepo: UserProfileRepository

    /**
     * Read once at construction, so later changes to the session's profile are not picked up here.
     */
    private var userProfile: UserProfile? = SessionManager.getLazyInstance().getUserProfile()

    fun saveProfileImage(image: ProfileImage?) {
        // Does nothing when no profile was available at construction.
        userProfile?.let {
            it.profileImage = image
            userProfileRepo.updateUserProfile(it)
        }
    }

    fun uploadProfileImage(imageFile: File) {
        val view = view ?: return

        if (!NetworkUtils.isNetworkAvailable(view.getHostContext())) {
            view.showError(
                ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                )
            )
            return // Exit if no internet
        }

        // Returns without telling the view, even though the network check has already passed.
        userProfile ?: return
        // create RequestBody instance from file
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), imageFile)

        // MultipartBody.Part is used to send also the actual file name
        val body = MultipartBody.Part.createFormData("image", imageFile.name, requestFile)

        view.onResumeHook()
        // Because of the safe call, the upload expression is not evaluated at all when
        // subscriptions is null, so no request is sent.
        subscriptions?.add(
            apiService.uploadProfileImage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ image ->
                    view.refreshView()
                    // The returned image is set on the profile before the view moves on.
                    saveProfileImage(image)
                    view.openInputAgeScreen()
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        view.refreshView()
                        view.showError(ErrorMessage(title, message))
                    }
                }))
        )
    }

}
