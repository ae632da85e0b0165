package ellaro

import com.brirodex.app.api.response.FollowUser
import com.brirodex.app.api.response.FollowerUserResponse
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import model.ConnectionType
import model.ConnectionType.FOLLOWERS
import model.ConnectionType.FOLLOWING
import app.network.ApiService
import app.viewmodel.BasePresenter
import app.data.repository.UserProfileRepository
import api.request.FollowUserRequest
import app.session.SessionManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * ViewModel for the [EllaRoFragment].
 * Manages the business logic for handling follower, following, and invited user lists,
 * including fetching data, following and unfollowing users.
 */
class EllaRoViewModel @Inject constructor() : BasePresenter<EllaRoView>() {
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var userProfileRepo: UserProfileRepository
    private var page = 1
    private var hasNext = false
    /**
     * Defaults to the session profile id until setUserId replaces it.
     */
    private var userId: String = SessionManager.instance.getUserProfileId()

    /**
     * Sets the user ID for which the follow lists are being displayed.
     * @param userId The ID of the user.
     */
    fun setUserId(userId: String) {
        this.userId = userId
    }

    /**
     * Unfollows a user.
     * @param userId The ID of the user to unfollow.
     * @param index The index of the user in the list.
     */
    fun unfollowUser(userId: String, index: Int) {
        getView()?.let { view ->
            view.showProgress()
            subscriptions?.add(
                apiService.unfollowUser(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On success, progress is hidden in onUnfollowResult. The error branch
                        // hides it here.
                        onUnfollowResult(view, userId, index)
                    }, ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.hideProgress()
                            view.showError(errorData = ErrorMessage(message))
                        }
                    }))
            )
        }
    }

    /**
     * Follows a user.
     * @param userId The ID of the user to follow.
     * @param index The index of the user in the list.
     */
    fun removeFollower(userId: String, index: Int) {
        // This sends a follow request for a one-element id list and reports success through
        // onFollowed.
        getView()?.let { view ->
            view.showProgress()
            subscriptions?.add(
                apiService.followUser(FollowUserRequest(listOf(userId)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onFollowResult(view, userId, index)
                    }, ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.hideProgress()
                            view.showError(errorData = ErrorMessage(message))
                        }
                    }))
            )
        }
    }

    /**
     * Returns the current page number.
     * @return The current page number.
     */
    fun getPage() = page

    /**
     * Checks whether the last page has been loaded.
     * @return True if there is no further page, false otherwise.
     */
    fun hasMoreUsers(): Boolean {
        // True once a response had no next link, or after an "Invalid page." error.
        return hasNext
    }

    /**
     * Loads users based on the specified follow type (followers, following, or invited).
     * It can load data from either a local repository or a remote API.
     *
     * @param type The type of follow connection.
     * @param isRefresh A boolean to indicate if the list should be refreshed.
     * @param flag A flag to determine the data source (repository or API).
     */
    fun loadUsers(type: ConnectionType, isRefresh: Boolean = false, flag: Boolean = false) {
        val view = getView() ?: return
        // Remembered so that later follow and unfollow results save to this type's cache.
        this.followType = type

        // A refresh restarts from page 1 and reopens paging.
        if (isRefresh) {
            page = 1
            hasNext = false
        }

        // The first non-refresh load with flag false tries the cache. A non-empty cache is shown
        // and page moves to 2 with no request. An empty cache falls through to the API for page 1.
        if (page == 1 && !isRefresh && !flag) {
            // use repository
            users = userProfileRepo.getUsers(type = type)
            if (users.isNotEmpty()) {
                view.showUsers(users = users)
                page++
                return
            }
        }

        // Each type asks for its own list; INVITED asks for the invited users.
        val request = when (type) {
            FOLLOWERS -> apiService.getUserFollowers(userId, page)
            FOLLOWING -> apiService.getFollowingUsers(userId, page)
            else -> apiService.getUserInvited(userId, page)
        }

        subscriptions?.add(
            request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onPageLoaded(view, type, it) },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            // This message is taken as the end of the list. An empty batch is
                            // shown, page advances, and hasNext becomes true so onLoadMore stops
                            // requesting. Other errors show a dialog.
                            if (message == "Invalid page.") {
                                view.showUsers(emptyList())
                                page++
                                hasNext = true
                            } else
                                view.showError(errorData = ErrorMessage(message))
                        }
                    })
                )
        )
    }

    /**
     * Holds page one only, from the cache or the API. Follow and unfollow results update and
     * resave it.
     */
    private var followType = FOLLOWERS
    private var users: List<FollowUser> = emptyList()

    /**
     * Handles the result of an unfollow action.
     * Updates the view and the user's following status in the repository.
     *
     * @param view The [EllaRoView] to update.
     * @param userId The ID of the user who was unfollowed.
     * @param position The position of the user in the list.
     */
    private fun onUnfollowResult(
        view: EllaRoView,
        userId: String,
        position: Int
    ) {
        view.hideProgress()
        view.onUnfollowed(userId, position)

        // Positions past the page-one list update only the fragment's row. For example, with 20
        // cached users, position 25 skips the cache.
        if (position < users.size) {
            users[position].is_following = false
            userProfileRepo.saveUsers(users, type = followType)
        }
    }

    /**
     * Handles the result of a follow action.
     * Updates the view and the user's following status in the repository.
     *
     * @param view The [EllaRoView] to update.
     * @param userId The ID of the user who was followed.
     * @param position The position of the user in the list.
     */
    private fun onFollowResult(
        view: EllaRoView,
        userId: String,
        position: Int
    ) {
        view.hideProgress()
        view.onFollowed(userId, position)

        if (position < users.size) {
            users[position].is_following = true
            userProfileRepo.saveUsers(users, type = followType)
        }
    }

    /**
     * Handles the result of a page load.
     * Updates the view with the new data and saves it to the repository if it's the first page.
     *
     * @param view The [EllaRoView] to update.
     * @param followType The type of follow connection.
     * @param it The [FollowerUserResponse] from the API call.
     */
    private fun onPageLoaded(
        view: EllaRoView,
        followType: ConnectionType,
        it: FollowerUserResponse
    ) {
        // True when there is no next link, which marks the last page.
        hasNext = it.next == null
        // A null or empty results list shows the empty state and leaves page unchanged.
        if (it.results.isNullOrEmpty())
            view.showEmpty()
        else {
            // Only page one is saved, so the cache never holds later pages.
            if (page == 1) {
                users = it.results!!
                userProfileRepo.saveUsers(users, type = followType)
            }

            // Called before page++, so the fragment still reads page 1 for the first batch.
            view.showUsers(users = it.results!!)

            // The page advances only when a next link exists. The last page is therefore never
            // requested twice through onLoadMore.
            if (it.next != null) {
                page++
            }
        }
    }
}
