/*
 * Fetches the current user on an IO thread and binds it on the main thread, caching it through the
 * repository; showCachedProfile binds the cached copy without a request.
 */
package app.ui.profile2

import app.data.repository.UserProfileRepository
import app.network.ApiService
import app.session.SessionManager
import errors.ErrorCallback
import errors.ErrorConsumer
import app.viewmodel.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class UserProfilePresenter @Inject constructor() : BasePresenter<ProfileView>() {

  @Inject
  lateinit var userProfileRepo: UserProfileRepository

  @Inject
  lateinit var apiService: ApiService


  fun loadProfile() {
    // The view is captured here, so the result goes to this view even if another is set later;
    // with no view, nothing is requested.
    val view = this.view ?: return
    subscriptions?.add(apiService.currentUser
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ user ->
          user.inviteLink = SessionManager.instance.getInviteLink()
          userProfileRepo.saveUserProfile(user, true)
          view.bindProfile(user)
        }, ErrorConsumer(object : ErrorCallback {
          // Failures are only logged; the view is not told.
          override fun onError(code: Int, title: String, message: String) {
            Timber.e("Error: %s", message)
          }
        })))
  }



  fun showCachedProfile() {
    if (view == null) return
    view!!.bindProfile(userProfileRepo.getUserProfile())
  }
}
