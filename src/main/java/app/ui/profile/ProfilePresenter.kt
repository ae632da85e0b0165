package app.ui.profile

import model.ConnectionType
import errors.ErrorCallback
import errors.ErrorConsumer
import javax.inject.Inject
import model.OrganizationResponse
import app.network.ApiService
import app.viewmodel.BasePresenter
import repository.CauseRepository
import app.data.repository.OrganizationListRepository
import app.data.repository.OrganizationRepository
import app.data.repository.UserProfileRepository
import api.request.RegisterNotificationRequest
import app.session.SessionManager
import app.util.NetworkUtils
import app.util.getDeviceId
import app.util.getDeviceName

class ProfilePresenter : BasePresenter<ProfileView>() {

  @Inject lateinit var apiService: ApiService
  @Inject lateinit var userProfileRepo: UserProfileRepository
  @Inject lateinit var organizationRepo: OrganizationRepository
  @Inject lateinit var causeRepo: CauseRepository
  @Inject lateinit var userOrganizationRepo: OrganizationListRepository

  private var currentPage = 1
  private val analytics = e7.a_2.b(l8.a_2.a)

  fun loadUserWithInviteLink() {
    // With no view attached, the method returns before any request is made.
    val view = view ?: return

    // With a null disposables, the safe call skips evaluating its argument, so no request is built
    // or subscribed.
    disposables?.a(
      ec.g_2.A(
        apiService.currentUser,
        apiService.getInviteLink()
      ) { user, inviteLinkResponse ->
        user.inviteLink = inviteLinkResponse.inviteLink
        // The user object itself is returned with the invite link set on it, so the saved and
        // shown profile both carry that link.
        user
      }
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q(
          { user ->
            userProfileRepo.saveUserProfile(user, true)
            // The profile is stored before the view shows it, so a later showCurrentUser sees the
            // same data.
            view.showUser(user)
          },
          ErrorConsumer(UserErrorHandler())
        )
    )
  }

  fun showCurrentUser() {
    val view = view ?: return
    view.showUser(userProfileRepo.getUserProfile())
  }

  fun loadEvents() {
    disposables?.a(
      apiService.myEvents
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q(
          { events ->
            events.orEmpty().forEach { event ->
              analytics.a(event, null)
            }
          },
          ErrorConsumer(EventsErrorHandler())
        )
    )
  }

  fun registerFcmToken(token: String) {
    // Without a view the token is not registered; without a context the device UUID is sent as
    // null.
    val view = view ?: return
    disposables?.a(
      apiService.registerDeviceToken(
        RegisterNotificationRequest(
          deviceName = getDeviceName(),
          deviceUuid = view.getContext()?.let { it.getDeviceId() },
          registrationToken = token,
          type = "FCM",
          active = true
        )
      )
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q(
          { _ -> ie.a_2.a("Register FCM token success!") },
          ErrorConsumer(FcmErrorHandler())
        )
    )
  }

  fun loadCauses() {
    disposables?.a(
      apiService.getCauses(pageSize = 200)
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q(
          { response ->
            response.causes?.let { causes ->
              causeRepo.clearCauses()
              // Stored causes are cleared only when the response has a non-null list, so a
              // response without causes keeps the old ones.
              causeRepo.replaceCauses(causes)
            }
          },
          ErrorConsumer(CausesErrorHandler())
        )
    )
  }

  /**
   * Errors are only logged; errorCode and title are ignored and the view is not told.
   */
  private class CausesErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      ie.a_2.b("Error: %s", message)
    }
  }

  fun loadOrganizations() {
    disposables?.a(
      apiService.getOrganizations(isActive = true)
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q(
          { response ->
            response.results?.let { organizations ->
              organizationRepo.clearOrganizations()
              // As with causes, a null results list leaves stored organizations untouched.
              organizationRepo.saveOrganizations(organizations)
            }
          },
          ErrorConsumer(OrganizationsErrorHandler())
        )
    )
  }

  private class OrganizationsErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      ie.a_2.b("Error: %s", message)
    }
  }

  fun loadTypedResults(type: ConnectionType) {
    val source = if (type == ConnectionType.FOLLOWERS) {
      // Both branches always ask for page 1.
      apiService.getUserFollowers(SessionManager.get().getUserProfileId(), 1)
    } else {
      apiService.getUserInvited(SessionManager.get().getUserProfileId(), 1)
    }

    disposables?.a(
      source
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q(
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
      ie.a_2.b("Error: %s", message)
    }
  }

  fun loadOrganizationPage() {
    val view = view ?: return
    // When offline, the method returns silently and currentPage stays where it was.
    if (!NetworkUtils.isNetworkAvailable(view.getContext())) return

    disposables?.a(
      apiService.getMyOrganizations(currentPage)
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q(
          { response -> applyOrganizationPage(response) },
          ErrorConsumer(OrganizationPageErrorHandler())
        )
    )
  }

  private fun applyOrganizationPage(response: OrganizationResponse) {
    response.organizations?.let { organizations ->
      userOrganizationRepo.replaceOrganizations(organizations)
    }

    // A page is taken as 10 items: at page 2 with count 25, 20 < 25 and currentPage becomes 3; at
    // page 3, 30 is not below 25, so it stops advancing.
    if (currentPage * 10 < response.count) {
      currentPage += 1
      apiService.getMyOrganizations(currentPage)
    }
  }

  private class OrganizationPageErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      ie.a_2.b("Error: %s", message)
    }
  }

  private class UserErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      ie.a_2.b("Error: %s", message)
    }
  }

  private class EventsErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      ie.a_2.b("Error: %s", message)
    }
  }

  private class FcmErrorHandler : ErrorCallback {
    override fun onError(errorCode: Int, title: String, message: String) {
      ie.a_2.b("Error: %s", message)
    }
  }
}
