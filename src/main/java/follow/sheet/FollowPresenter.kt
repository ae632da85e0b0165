/*
 * Loads followers page by page for a cause or an organization and follows or unfollows users for
 * an attached EllaRoView. Each request runs on the io scheduler, and its result is delivered on
 * the main thread through the view captured when the call started. The public page and lastPage
 * fields are shared with the fragment, which reads them to decide whether to request more and
 * passes them to its list controller.
 */
package follow.sheet

import com.brirodex.app.api.response.FollowUser
import com.brirodex.app.api.response.FollowerUserResponse
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import model.CauseType
import app.network.ApiService
import app.viewmodel.BasePresenter
import app.data.repository.UserProfileRepository
import api.request.FollowUserRequest

class FollowPresenter @Inject constructor() : BasePresenter<EllaRoView>() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var settings: UserProfileRepository

    private var users: List<FollowUser> = emptyList()

    /**
     * Next page to request. It starts at 1 and grows only after a response that has a next link or
     * after an "Invalid page." error.
     */
    var page = 1
    var lastPage = false

    /**
     * ORGANIZATION uses the organization endpoint, and every other CauseType uses the cause
     * endpoint.
     */
    fun loadCauseFollowers(causeId: String, type: CauseType) {
        val view = getView() ?: return
        val observable = when (type) {
            CauseType.ORGANIZATION -> {
                apiService.getOrganizationFollowers(causeId, page)
            }

            else -> {
                apiService.getCauseFollowers(causeId, page)
            }
        }
        getSubscriptions()?.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result: FollowerUserResponse ->
                        lastPage = result.next == null
                        // An empty or missing result list shows the empty state on any page, not
                        // only the first.
                        if (result.results.isNullOrEmpty()) {
                            view.showEmptyState()
                        } else {
                            if (page == 1) {
                                users = result.results!!
                            }
                            view.showUsers(result.results!!)
                            // When there is no next link, page is not advanced and lastPage is
                            // true. For example, page 3 with next == null leaves page at 3.
                            if (result.next != null) {
                                page++
                            }
                        }
                    },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            // Past the last page: end the list instead of showing an error.
                            if (message == "Invalid page.") {
                                // This ends paging. If the list was still showing placeholders,
                                // the empty showUsers call also reveals the fragment's empty
                                // state. Example: a request for page 4 that fails here sets page
                                // to 5 and lastPage to true.
                                view.showUsers(emptyList())
                                page++
                                lastPage = true
                            } else {
                                view.showError(ErrorMessage(message))
                            }
                        }
                    })
                )
        )
    }

    fun follow(userId: String) {
        val view = getView() ?: return
        // Progress is hidden on both the success path and the error path, so the spinner always
        // ends.
        view.showProgress()
        // The request carries a one-element id list. On success, the view flips that user's row to
        // followed.
        getSubscriptions()?.add(
            apiService.followUser(
                FollowUserRequest(listOf(userId)
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view.hideProgress()
                        view.onFollowed(userId)
                    },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.hideProgress()
                            view.showError(ErrorMessage(message))
                        }
                    })
                )
        )
    }

    fun unfollow(userId: String) {
        val view = getView() ?: return
        // This mirrors follow, but it sends the id directly and reports onUnfollowed.
        view.showProgress()
        getSubscriptions()?.add(
            apiService.unfollowUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view.hideProgress()
                        view.onUnfollowed(userId)
                    },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.hideProgress()
                            view.showError(ErrorMessage(message))
                        }
                    })
                )
        )
    }
}
