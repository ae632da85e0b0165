/*
 * Drives the organization screen through ApiService with RxJava: loading an organization,
 * following it and unfollowing it. Each call runs on an io thread, delivers its result to the main
 * thread and adds its disposable to subscriptions. On success the view is updated first and the
 * result is then mirrored into OrganizationRepository, so local data changes only after the server
 * call succeeds. On failure the view hides loading and shows the error, and the repository is left
 * as it was.
 */
package app.ui.organization

import api.request.OrganizationIdsRequest
import app.data.repository.OrganizationRepository
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.network.ApiService
import app.viewmodel.BasePresenter
import com.brirodex.app.data.db.entity.FeaturedOrganization
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OrganizationPresenter @Inject constructor() : BasePresenter<OrganizationProfileView>() {

  @Inject
  lateinit var apiService: ApiService

  @Inject
  lateinit var organizationRepo: OrganizationRepository

  fun loadOrganization(causeId: String) {
    // Unlike follow and unfollow, no loading state is shown before this request.
    val view = view ?: return
    subscriptions?.add(
      apiService.getOrganization(causeId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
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
    // The single id is wrapped in a one-element list; unfollow instead passes the id directly.
    val request = OrganizationIdsRequest(mutableListOf(id))
    subscriptions?.add(
      apiService.followOrganization(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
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
    subscriptions?.add(
      apiService.unfollowOrganization(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          onUnfollowSuccess(view, id)
        }, ErrorConsumer(object : ErrorCallback {
          override fun onError(code: Int, title: String, message: String) {
            view.hideLoading()
            // Only the message is passed here; the title is left out.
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

  /**
   * Mirrors onFollowSuccess, storing false as the followed flag for the same id.
   */
  private fun onUnfollowSuccess(view: OrganizationProfileView, id: String) {
    view.hideLoading()
    view.onUnfollowed()
    organizationRepo.setOrganizationFollowed(id, false)
  }
}
