/*
 * Fetches profile-related data through ApiService and stores the results in local repositories, or
 * hands them to the attached ProfileView. Each load method is independent: it runs its request on
 * the io scheduler and receives the result on the Android main thread. Each subscription is added
 * to the inherited disposables container. Methods that need the view return early when none is
 * attached. Only the organization paging keeps state between calls, in currentPage, and chains
 * further requests from each successful page.
 */
package app.ui.profile

import model.ConnectionType
import errors.ErrorCallback
import errors.ErrorConsumer
import javax.inject.Inject
import app.data.model.OrganizationResponse
import app.network.ApiService
import app.viewmodel.BasePresenter
import app.data.repository.CauseRepository
import app.data.repository.OrganizationListRepository
import app.data.repository.OrganizationRepository
import app.data.repository.UserProfileRepository
import api.request.RegisterNotificationRequest
import app.session.SessionManager
import app.util.NetworkUtils
import app.util.getDeviceId as getAndroidId // Context.getDeviceId() (API 34) is a member returning the virtual device id, which would win over the extension
import app.util.getDeviceName
import app.analytics.getAnalytics
import firebase.ext.AppHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ProfilePresenter @Inject constructor() : BasePresenter<ProfileView>() {

  /**
   * Injected after construction, so none of these may be used before injection completes.
   */
  @Inject lateinit var apiService: ApiService
  @Inject lateinit var userProfileRepo: UserProfileRepository
  @Inject lateinit var organizationRepo: OrganizationRepository
  @Inject lateinit var causeRepo: CauseRepository
  @Inject lateinit var userOrganizationRepo: OrganizationListRepository

  /**
   * One-based page index for getMyOrganizations; it is never reset, so a later
   * loadOrganizationPage call resumes from the last page reached.
   */
  private var currentPage = 1
  private val analytics = AppHolder.getAnalytics()

  fun loadUserWithInviteLink() {
    val view = view ?: return

    // With a null disposables the safe call skips evaluating its argument, so the request is never
    // even built or subscribed.
    disposables?.add(
      Single.zip(
        apiService.currentUser,
        apiService.getInviteLink()
      ) { user, inviteLinkResponse ->
        user.inviteLink = inviteLinkResponse.inviteLink
        // The user object is returned with the invite link copied onto it, so the saved profile
        // carries the link.
        user
      }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { user ->
            userProfileRepo.saveUserProfile(user, true)
            // The profile is saved first and then passed to the view captured at call time, not
            // re-read from the presenter.
            view.onProfileLoaded(user)
          },
          ErrorConsumer(UserErrorHandler())
        )
    )
  }

  fun showCurrentUser() {
    val view = view ?: return
    // Reads the stored profile synchronously on the caller's thread, with no network request.
    view.onProfileLoaded(userProfileRepo.getUserProfile())
  }

  fun loadEvents() {
    // Has no view check, so it runs even when no view is attached.
    disposables?.add(
      apiService.myEvents
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { events ->
            events.orEmpty().forEach { event ->
              analytics.logEvent(event, null)
            }
          },
          ErrorConsumer(EventsErrorHandler())
        )
    )
  }

  fun registerFcmToken(token: String) {
    val view = view ?: return
    // deviceId is null when the view has no activityContext; the request is still sent.
    disposables?.add(
      apiService.registerDeviceToken(
        RegisterNotificationRequest(
          name = getDeviceName(),
          deviceId = view.activityContext?.let { it.getAndroidId() },
          registration_id = token,
          cloudMessageType = "FCM",
          active = true
        )
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { _ -> Timber.d("Register FCM token success!") },
          ErrorConsumer(FcmErrorHandler())
        )
    )
  }

  fun loadCauses() {
    disposables?.add(
      apiService.searchCauses(null, 200, 1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response ->
            response.causes?.let { causes ->
              causeRepo.clearCauses()
              causeRepo.replaceCauses(causes)
            }
          },
          ErrorConsumer(CausesErrorHandler())
        )
    )
  }

  /**
   * Like the other error handlers here, it logs only the message; errorCode and title are dropped
   * and no view is notified.
   */
  private class CausesErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      Timber.e("Error: %s", message)
    }
  }

  fun loadOrganizations() {
    disposables?.add(
      apiService.searchOrganizations(null, null, null, null, true, 25, 1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response ->
            response.results?.let { organizations ->
              organizationRepo.clearOrganizations()
              organizationRepo.saveOrganizations(organizations)
            }
          },
          ErrorConsumer(OrganizationsErrorHandler())
        )
    )
  }

  private class OrganizationsErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      Timber.e("Error: %s", message)
    }
  }

  fun loadTypedResults(type: ConnectionType) {
    // Any type other than FOLLOWERS loads the invited list; both fetch only page 1.
    val source = if (type == ConnectionType.FOLLOWERS) {
      apiService.getUserFollowers(SessionManager.get().getUserProfileId(), 1)
    } else {
      apiService.getUserInvited(SessionManager.get().getUserProfileId(), 1)
    }

    disposables?.add(
      source
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response ->
            response.results?.let { users ->
              userProfileRepo.saveUsers(users, type)
            }
          },
          ErrorConsumer(TypedResultsErrorHandler())
        )
    )
  }

  private class TypedResultsErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      Timber.e("Error: %s", message)
    }
  }

  fun loadOrganizationPage() {
    val view = view ?: return
    // With no network the method returns silently, and currentPage keeps its value.
    if (!NetworkUtils.isNetworkAvailable(view.activityContext)) return

    disposables?.add(
      apiService.getMyOrganizations(currentPage)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response -> applyOrganizationPage(response) },
          ErrorConsumer(OrganizationPageErrorHandler())
        )
    )
  }

  private fun applyOrganizationPage(response: OrganizationResponse) {
    response.organizations?.let { organizations ->
      userOrganizationRepo.replaceOrganizations(organizations)
    }

    // Ten items per page: with count 25, page 1 gives 10 < 25 and page 2 gives 20 < 25, so pages 2
    // and 3 are loaded; page 3 gives 30, which stops the chain.
    if (currentPage * 10 < response.count) {
      currentPage += 1
      // Re-enters the guarded loader, so paging stops once the view detaches or the network drops.
      loadOrganizationPage()
    }
  }

  private class OrganizationPageErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      Timber.e("Error: %s", message)
    }
  }

  private class UserErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      Timber.e("Error: %s", message)
    }
  }

  private class EventsErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      Timber.e("Error: %s", message)
    }
  }

  private class FcmErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      Timber.e("Error: %s", message)
    }
  }
}
