/*
 * Loads the stored user profile into the edit-profile view and sends profile edits to the server.
 * refreshProfile caches the repository's profile in userProfile. updateProfile fills every
 * argument left null from that cache, so refreshProfile should run first or unchanged fields go
 * out as null. The request runs on the io scheduler and is observed on the main thread, and its
 * subscription is added to the presenter's subscriptions. On success the returned profile is saved
 * locally; failures pass through ErrorConsumer to ProfileUpdateCallback.
 */
package presenter.profile

import api.request.UserProfileRequest
import app.data.repository.UserProfileRepository
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.network.ApiService
import app.util.NetworkUtils
import app.viewmodel.BasePresenter
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.UserProfile
import helpers.ResourceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class EditProfilePresenter @Inject constructor() : BasePresenter<EditProfileView>() {
    @Inject lateinit var userProfileRepo: UserProfileRepository
    @Inject lateinit var apiService: ApiService

    /**
     * Cache set by refreshProfile and read by updateProfile; null until refreshProfile runs.
     */
    private var userProfile: UserProfile? = null


    fun refreshProfile() {
        // Does nothing while no view is attached.
        val currentView = this.view ?: return
        this.userProfile = this.userProfileRepo.getUserProfile()
        currentView.showUserProfile(this.userProfile)
    }

    /**
     * Null arguments mean "keep the cached value": with cached firstName "Ann" and age 25,
     * updateProfile(age = 30) sends firstName "Ann" and age 30. Phone number and profile image id
     * always come from the cache.
     */
    fun updateProfile(
        firstName: String? = null,
        lastName: String? = null,
        age: Int? = null,
        zipcode: String? = null,
        bio: String? = null) {
        val currentView = this.view ?: return

        // Checked before showLoading, so an offline attempt shows only the error and never the
        // loading state.
        if (!NetworkUtils.isNetworkAvailable(currentView.getHostContext())) {
            val errorTitle = ResourceUtils.getString(R.string.error_title)
            val errorDescription = ResourceUtils.getString(R.string.no_internet_connection_msg)
            currentView.showError(ErrorMessage(errorTitle, errorDescription))
            return
        }

        currentView.showLoading()

        //////////////////////////
        // Create Request
        //////////////////////////
        val request = UserProfileRequest(
            firstName = firstName ?: this.userProfile?.firstName,
            lastName = lastName ?: this.userProfile?.lastName,
            phoneNumber = this.userProfile?.phoneNumber,
            profileImage = this.userProfile?.profileImage?.id,
            age = age ?: this.userProfile?.age,
            bio = bio ?: this.userProfile?.bio,
            zipcode = zipcode ?: this.userProfile?.zipcode,
        )

        //////////////////////////
        // Network Request
        //////////////////////////
        this.subscriptions?.add(
            this.apiService.updateCurrentUser(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { userProfile ->
                    currentView.onError()

                    // Stores the profile the server returned, not the request that was sent.
                    this.userProfileRepo.saveUserProfile(userProfile, true)

                    currentView.onProfileSaved()
                }, ErrorConsumer(ProfileUpdateCallback(currentView)))
        )
    }

    /**
     * Keeps the view captured when the update started, so errors reach that view even if the
     * presenter's view changes meanwhile.
     */
    private class ProfileUpdateCallback(
        private val editProfileView: EditProfileView,
    ) : ErrorCallback {
        override fun onError(status: Int, title: String, message: String) {
            editProfileView.onError()
            editProfileView.showError(ErrorMessage(title, message))
        }
    }
}
