package app.organizations

import android.content.Context
import com.brirodex.app.data.db.entity.Organization
import errors.ErrorMessage

/** The view of OrganizationPresenter: the organization picker of Create post. */
interface OrganizationView {
    fun getAppContext(): Context?

    /** A page of organizations; [nextPage] is the link to the next one, null on the last. */
    fun showOrganizations(organizations: List<Organization>, nextPage: String?)

    /** A page of the organizations matching [query]. */
    fun showSearchResults(organizations: List<Organization>, nextPage: String?, query: String?)

    fun showError(errorData: ErrorMessage)
}
