package detail

import com.brirodex.app.api.response.SearchCombineResponse
import search.SearchType

/** What the search detail reports back to the screen that shows it. */
interface SearchDetailListener {
    fun onCloseRequested()
    fun onSelectedIndexChanged(index: Int)
    fun onPageChanged(searchType: SearchType, page: Int)
    fun onSearchResultChanged(searchCombineResponse: SearchCombineResponse)
    fun onKeywordSearched(keyword: String, searchCombineResponse: SearchCombineResponse)
}
