/*
 * ViewPager2 adapter for a fixed four-tab search screen. Positions 0 to 3 create a
 * SearchResultsFragment for Nonprofit, Company, People and Wayv, and each gets the shared callback
 * and the entry of tabIds at the same index.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import search.SearchType
import fb.SearchResultsFragment

class SearchTabsAdapter(
    private val tabIds: ArrayList<Int>?,
    private val callback: SearchResultsFragment.SearchResultsCallback,
    fm: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fm, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // If tabIds is null, every tab gets a null id; a list with fewer than four entries
            // throws IndexOutOfBoundsException at the first missing position.
            0 -> SearchResultsFragment(SearchType.Nonprofit, callback, tabIds?.get(0))
            1 -> SearchResultsFragment(SearchType.Company, callback, tabIds?.get(1))
            2 -> SearchResultsFragment(SearchType.People, callback, tabIds?.get(2))
            else -> SearchResultsFragment(SearchType.Wayv, callback, tabIds?.get(3))
        }
    }

    /**
     * Must match the four branches of createFragment.
     */
    override fun getItemCount(): Int = 4
}
