package search

import android.content.Context
import errors.ErrorMessage

/** The search detail screen as search.SearchPresenter drives it. */
interface SearchView {
    fun getHostContext(): Context?
    fun showProgress()
    fun hideProgress()
    fun showError(errorData: ErrorMessage)

    /** A load-more request appended to the combined result. */
    fun notifyDataReady()

    /** A new keyword's search replaced the combined result. */
    fun onKeywordSearch(keyword: String)
}
