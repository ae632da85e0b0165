/*
 * Callbacks from the presenter: loading and error states, the organization to show, and the
 * results of follow and unfollow.
 */
package app.ui.organization

import android.content.Context
import com.brirodex.app.data.db.entity.FeaturedOrganization
import errors.ErrorMessage

/** The organization profile screen as OrganizationPresenter drives it. */
interface OrganizationProfileView {
    fun getHostContext(): Context?
    fun showLoading()
    fun hideLoading()
    fun showError(errorData: ErrorMessage)
    fun showOrganization(organization: FeaturedOrganization)
    fun onFollowed()
    fun onUnfollowed()
}
