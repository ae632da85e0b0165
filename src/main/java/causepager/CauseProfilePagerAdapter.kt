package causepager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.causes.organizations.OrganizationsFragment
import app.data.model.Country
import app.feed.FeedListFragment
import model.FeedRequest
import sorting.SortOrder

/** The cause profile's pages: 0 is the cause's posts, 1 its supporting organizations. */
class CauseProfilePagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val causeId: String
) : FragmentStateAdapter(fm, lifecycle) {

    private var organizationsFragment: OrganizationsFragment? = null

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0)
            FeedListFragment.newInstance(FeedRequest.CauseFeedRequest(causeId))
        else
            OrganizationsFragment.newInstance(causeId).also { organizationsFragment = it }
    }

    /** Reloads the organizations page with the new sort and filter, once that page exists. */
    fun updateSortFilter(sortOrder: SortOrder, filter: Country?) {
        organizationsFragment?.applyFilters(sortOrder, filter)
    }
}
