/*
 * Declares what the following view model calls: the loading and pull-to-refresh state, the
 * accumulated cause, people and organization lists, and each follow or unfollow result.
 */
package viewmodel

import android.content.Context
import com.brirodex.app.api.response.FollowUser
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import provider.ContextProvider

/** The following screen (causes, people, organizations) as [FollowingViewModel] sees it. */
interface FollowingView : ContextProvider {
    fun getActivityContext(): Context?
    fun showLoadingState()
    fun hideLoadingState()
    fun stopRefreshing()
    fun updateEmptyState()

    /**
     * Each receives the view model's own list, which holds every page loaded so far and grows with
     * later pages.
     */
    fun showCauses(causes: MutableList<Cause>)
    fun showUsers(users: MutableList<FollowUser>)
    fun showOrganizations(organizations: MutableList<FeaturedOrganization>)

    /**
     * The position is the one passed to the matching follow call, handed back unchanged.
     */
    fun onCauseFollowed(causeId: String, position: Int)
    fun onCauseUnfollowed(causeId: String, position: Int)
    fun onUserFollowed(userId: String, position: Int)
    fun onUserUnfollowed(userId: String, position: Int)
    fun onOrganizationFollowed(organizationId: String, position: Int)
    fun onOrganizationUnfollowed(organizationId: String, position: Int)
}
