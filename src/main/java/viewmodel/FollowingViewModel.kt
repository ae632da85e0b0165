/*
 * Keeps three paged lists, of followed causes, users and organizations, with a page counter for
 * each. Each load asks for its current page, clears the list when that page is 1, appends the
 * results and advances the counter. Every request goes through load, which shows the loading
 * state, then hides it and ends refreshing whether the request succeeds or fails, and shows any
 * error. Follow and unfollow calls only report back the id and adapter position; the lists stay as
 * they are.
 */
package viewmodel

import api.request.FollowUserRequest
import api.request.OrganizationIdsRequest
import app.network.ApiService
import app.session.SessionManager
import app.viewmodel.BasePresenter
import com.brirodex.app.api.response.BaseResponse
import com.brirodex.app.api.response.FollowUser
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The causes, people and organizations a user follows (the signed-in user unless
 * setProfileUserId names another), page by page, and following or unfollowing each.
 */
class FollowingViewModel @Inject constructor(private val apiService: ApiService) : BasePresenter<FollowingView>() {

    /**
     * Owned here and passed to the view by reference, so the view sees what later pages add.
     */
    val causes: MutableList<Cause> = mutableListOf()
    val people: MutableList<FollowUser> = mutableListOf()
    val organizations: MutableList<FeaturedOrganization> = mutableListOf()

    /**
     * Set from whether the last response had a next link; false until a page has loaded.
     */
    var hasMoreCauses = false
        private set
    var hasMorePeople = false
        private set
    var hasMoreOrganizations = false
        private set

    private var profileUserId: String? = null
    private var causePage = 1
    private var peoplePage = 1
    private var organizationPage = 1

    fun setProfileUserId(userId: String) {
        profileUserId = userId
    }

    /**
     * When profileUserId is null, the session's profile id is read again at each request.
     */
    private fun userId() = profileUserId ?: SessionManager.instance.getUserProfileId()

    /** Runs [request] with the loading state shown; [onResult] gets the answer. */
    private fun <T : Any> load(request: Single<T>, onResult: (FollowingView, T) -> Unit) {
        // Without an attached view, nothing is requested. The view captured here is the one that
        // later gets the result or the error.
        val view = view ?: return
        view.showLoadingState()
        subscriptions.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view.hideLoadingState()
                    // Success and failure both end the pull-to-refresh, so a refresh finishes
                    // either way.
                    view.stopRefreshing()
                    onResult(view, result)
                }, ErrorConsumer(ErrorCallback { _, title, message ->
                    view.hideLoadingState()
                    view.stopRefreshing()
                    view.showError(ErrorMessage(title, message))
                }))
        )
    }

    fun loadCauses(refresh: Boolean = false) {
        // A refresh restarts at page 1, so the answer replaces the list instead of appending to
        // it. Example: after pages 1 and 2 have loaded, causePage is 3; loadCauses(true) sets it
        // to 1, the answer replaces the 40 held causes, and causePage becomes 2.
        if (refresh) causePage = 1
        // Causes are asked for 20 per page; people and organizations pass no page size.
        load(apiService.getFollowingCauses(userId(), causePage, 20)) { view, response ->
            if (causePage == 1) causes.clear()
            causes.addAll(response.causes.orEmpty())
            // A null next marks the last page, but the counter still advances past it.
            hasMoreCauses = response.next != null
            causePage++
            view.showCauses(causes)
            view.updateEmptyState()
        }
    }

    fun loadPeople(refresh: Boolean = false) {
        if (refresh) peoplePage = 1
        load(apiService.getFollowingUsers(userId(), peoplePage)) { view, response ->
            if (peoplePage == 1) people.clear()
            people.addAll(response.results.orEmpty())
            hasMorePeople = response.next != null
            peoplePage++
            view.showUsers(people)
            view.updateEmptyState()
        }
    }

    fun loadOrganizations(refresh: Boolean = false) {
        if (refresh) organizationPage = 1
        load(apiService.getFollowingOrganizations(userId(), organizationPage)) { view, response ->
            if (organizationPage == 1) organizations.clear()
            organizations.addAll(response.results.orEmpty())
            hasMoreOrganizations = response.next != null
            organizationPage++
            view.showOrganizations(organizations)
            view.updateEmptyState()
        }
    }

    /**
     * The response body is not read; only a successful answer reaches the view callback.
     */
    fun followCause(causeId: String, position: Int) =
        load(apiService.followCause(causeId)) { view, _: BaseResponse -> view.onCauseFollowed(causeId, position) }

    fun unfollowCause(causeId: String, position: Int) =
        load(apiService.unfollowCause(causeId)) { view, _: BaseResponse -> view.onCauseUnfollowed(causeId, position) }

    /**
     * Following sends the id in a one-element list, while unfollowing passes the bare id.
     */
    fun followUser(userId: String, position: Int) =
        load(apiService.followUser(FollowUserRequest(listOf(userId)))) { view, _: BaseResponse -> view.onUserFollowed(userId, position) }

    fun unfollowUser(userId: String, position: Int) =
        load(apiService.unfollowUser(userId)) { view, _: BaseResponse -> view.onUserUnfollowed(userId, position) }

    /**
     * Organizations follow the same pattern: the id goes in a one-element list to follow and alone
     * to unfollow.
     */
    fun followOrganization(organizationId: String, position: Int) =
        load(apiService.followOrganization(OrganizationIdsRequest(listOf(organizationId)))) { view, _: BaseResponse ->
            view.onOrganizationFollowed(organizationId, position)
        }

    fun unfollowOrganization(organizationId: String, position: Int) =
        load(apiService.unfollowOrganization(organizationId)) { view, _: BaseResponse ->
            view.onOrganizationUnfollowed(organizationId, position)
        }
}
