package app.causes.organizations

import android.content.Context
import com.brirodex.app.data.db.entity.FeaturedOrganization
import errors.ErrorMessage

/** A cause's supporting organizations page as OrganizationsPresenter drives it. */
interface OrganizationsView {
    fun getHostContext(): Context?
    fun notifyParentLoading()
    fun notifyParentRefresh()
    fun onErrorReceived(errorData: ErrorMessage)
    fun onFollowed(id: String)
    fun onUnfollowed(id: String)
    fun onOrganizationsLoaded(organizations: List<FeaturedOrganization>)
}
