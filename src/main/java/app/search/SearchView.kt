/*
 * Callbacks from SearchPresenter to the search landing screen. They cover loading and error
 * states, the cause and featured-organization lists, combined results tagged with the keyword that
 * produced them, and follow changes by organization id.
 */
package app.search

import android.content.Context
import com.brirodex.app.api.response.SearchCombineResponse
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import errors.ErrorMessage

/** The search landing screen as SearchPresenter drives it. */
interface SearchView {
    fun getHostContext(): Context?
    fun showLoading()
    fun hideLoading()
    fun showError(errorData: ErrorMessage)
    fun showCauses(causes: List<Cause>)
    fun showOrganizations(organizations: List<FeaturedOrganization>)
    fun onSearchResults(keyword: String, searchCombineResponse: SearchCombineResponse)
    fun onOrganizationFollowed(id: String)
    fun onOrganizationUnfollowed(id: String)
}
