/*
 * Declares the callbacks the followers sheet's presenter uses for progress, errors, the empty
 * state, the user list and follow or unfollow results.
 */
package follow.sheet

import android.content.Context
import com.brirodex.app.api.response.FollowUser
import errors.ErrorMessage

/** The followers sheet as FollowPresenter drives it. */
interface EllaRoView {
    fun getHostContext(): Context?
    fun showProgress()
    fun hideProgress()
    fun showError(errorData: ErrorMessage)
    fun showEmptyState()
    fun showUsers(users: List<FollowUser>)
    fun onFollowed(userId: String)
    fun onUnfollowed(userId: String)
}
