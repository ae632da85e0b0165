package app.ui.organization

import api.request.OrganizationIdsRequest
import app.data.repository.OrganizationRepository
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.network.ApiService
import app.viewmodel.BasePresenter
import com.brirodex.app.data.db.entity.FeaturedOrganization
import javax.inject.Inject

class OrganizationPresenter : BasePresenter<OrganizationProfileView>() {

  @Inject
  lateinit var apiService: ApiService

  @Inject
  lateinit var organizationRepo: OrganizationRepository

  fun loadOrganization(causeId: String) {
    val view = view ?: return
    subscriptions?.a(
      apiService.getOrganization(causeId)
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q({ response ->
          onOrganizationLoaded(view, response)
        }, ErrorConsumer(object : ErrorCallback {
          override fun onError(code: Int, title: String, message: String) {
            view.hideLoading()
            view.showError(ErrorMessage(title, message))
          }
        })
        )
    )
  }

  fun follow(id: String) {
    val view = view ?: return
    view.showLoading()
    val request = OrganizationIdsRequest(mutableListOf(id))
    subscriptions?.a(
      apiService.followOrganization(request)
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q(
          {
            onFollowSuccess(view, id)
          },
          ErrorConsumer(object : ErrorCallback {
            override fun onError(code: Int, title: String, message: String) {
              view.hideLoading()
              view.showError(ErrorMessage(title, message))
            }
          })
        )
    )
  }

  fun unfollow(id: String) {
    val view = view ?: return
    view.showLoading()
    subscriptions?.a(
      apiService.unfollowOrganization(id)
        .t(vc.a_2.b())
        .l(gc.a_2.a())
        .q({
          onUnfollowSuccess(view, id)
        }, ErrorConsumer(object : ErrorCallback {
          override fun onError(code: Int, title: String, message: String) {
            view.hideLoading()
            view.showError(ErrorMessage(message))
          }
        }))
    )
  }

  private fun onOrganizationLoaded(view: OrganizationProfileView, organization: FeaturedOrganization) {
    view.showOrganization(organization)
    organizationRepo.saveOrganization(organization)
  }

  private fun onFollowSuccess(view: OrganizationProfileView, id: String) {
    view.hideLoading()
    view.onFollowed()
    organizationRepo.setOrganizationFollowed(id, true)
  }

  private fun onUnfollowSuccess(view: OrganizationProfileView, id: String) {
    view.hideLoading()
    view.onUnfollowed()
    organizationRepo.setOrganizationFollowed(id, false)
  }
}
