/*
 * Supplies the two pages of a ViewPager2. Position 1 is the organization's feed list and position
 * 0 is its profile page.
 */
package app.brivomex

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brirodex.app.data.db.entity.FeaturedOrganization
import model.FeedRequest
import app.feed.FeedListFragment
import app.ui.organization.OrgProfileFragment

class BrivoMexAdapter(
    fm       : FragmentManager,
    lifecycle: Lifecycle,
    private val orgId: String
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Set only when createFragment builds the profile page. Until then it stays null, so
     * updateDetail silently drops any organization passed in. A later createFragment call replaces
     * it with the newest profile fragment.
     */
    private var detailFragment: OrgProfileFragment? = null

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 1)
            FeedListFragment.newInstance(FeedRequest.OrganizationFeedRequest(orgId))
        else
            OrgProfileFragment.newInstance(orgId).also { detailFragment = it }
    }

    fun updateDetail(organization: FeaturedOrganization?) {
        detailFragment?.setOrganization(organization)
    }
}
