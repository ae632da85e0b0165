/*
 * Collects the user's profile details on the cached session profile and then sends the whole
 * profile to the server. updateUserInfo edits the cached object and stores it locally.
 * submitProfile reads every field back from it into a UserProfileRequest and shows progress. On
 * success it saves the server's copy and opens the cause screen; otherwise it shows an error. Both
 * do nothing when the session had no profile at the time the presenter was created.
 */
package app.profile

import api.request.UserProfileRequest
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
import profile.ProfileInfoView
import javax.inject.Inject
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.UserProfile

class ProfileInfoPresenter @Inject constructor() : BasePresenter<ProfileInfoView>() {

    @Inject lateinit var apiService: ApiService

    @Inject lateinit var userProfileRepo: UserProfileRepository

    /**
     * The view can read it, but only this class reassigns it; it is taken once from the session.
     */
    var userProfile: UserProfile? = SessionManager.getLazyInstance().getUserProfile()
        private set


    /**
     * Sets the non-empty fields on the user's profile and stores it.
     */
    fun updateUserInfo(
        firstName: String = "",
        lastName: String = "",
        age: Int = 0,
        zipCode: String = "",
        bio: String = ""
    ) {
        // Example: updateUserInfo(age = 30) changes only age, because empty strings and an age of
        // 0 or less count as not given; so no field can be cleared to empty through this method.
        val profile = userProfile ?: return
        if (firstName.isNotEmpty()) profile.firstName = firstName
        if (lastName.isNotEmpty()) profile.lastName = lastName
        if (age > 0) profile.age = age
        if (zipCode.isNotEmpty()) profile.zipcode = zipCode
        if (bio.isNotEmpty()) profile.bio = bio

        userProfileRepo.updateUserProfile(profile)
    }

    fun submitProfile() {
        val view = view ?: return

        if (!NetworkUtils.isNetworkAvailable(view.provideContext())) {
            view.showError(
                ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                )
            )
            return // Exit if no internet
        }

        val profile = userProfile ?: return

        val firstName = profile.firstName
        val lastName = profile.lastName
        // A profile without an image is sent with an empty string as its image id.
        val profileImage = if (profile.profileImage == null) "" else profile.profileImage!!.id
        val phoneNumber = profile.phoneNumber
        val age = profile.age
        val bio = profile.bio

        val zipcode = profile.zipcode

        val body = UserProfileRequest(
            firstName,
            lastName,
            phoneNumber,
            profileImage,
            age,
            bio,
            zipcode
        )

        view.showProgress()
        subscriptions?.add(
            apiService.updateCurrentUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userProfile ->
                    view.hideProgress()
                    // The profile returned by the server, not the locally edited one, is what gets
                    // saved.
                    userProfileRepo.saveUserProfile(userProfile)
                    view.navigateToChooseCause()
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        view.hideProgress()
                        view.onError(ErrorMessage(title, message))
                    }
                }))
        )
    }

}
