/*
 * Shows one cause's profile: a header with its title, follower count and follow button, above a
 * two-tab pager of posts and organizations. The cause id and starting tab come from the arguments.
 * A cached cause from the session is drawn first, while the view model refetches it and calls back
 * onCauseLoaded, which redraws the header. Follow and unfollow go through the view model; on
 * success the local flag and button flip, the cause is refetched, and the followed organization
 * ids are posted on the EventBus. The listener is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.brirodex.app.ui.main.cause_hub

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment
import causepager.CauseProfilePagerAdapter
import causeprofile.CauseProfileListener
import causeprofile.CauseProfileViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Cause
import app.binding.HeaderPagerBinding
import events.FollowedOrganizationsEvent
import app.data.model.Country
import follow.sheet.EllaRoFragment
import helpers.ResourceUtils
import helpers.viewBinding
import org.greenrobot.eventbus.EventBus
import app.session.SessionManager
import sorting.SortOrder
import app.sheets.SortSheetFragment

class CauseProfileFragment : BaseFragment(), CauseProfileListener, SortSheetFragment.Callback {

    private val binding by viewBinding(HeaderPagerBinding::bind)
    override fun getContentLayoutRes() = R.layout.fragment_cause_profile

    private val viewModel: CauseProfileViewModel by viewModels { provideViewModelFactory() }
    private var pagerAdapter: CauseProfilePagerAdapter? = null

    private var cause: Cause? = null
    private var filter: Country? = null
    /**
     * Nullable because the tab listener stores tab?.position here; it also picks the tab selected
     * once the pager is built.
     */
    private var tabPosition: Int? = 0
    /**
     * Stays empty until readArguments runs; the pager adapter and the followers sheet both get
     * this value.
     */
    private var causeId: String = ""

    private var sortOrder: SortOrder = SortOrder.ALPHABETICAL_A_Z

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering before readArguments puts the listener in place before refreshCause is
        // started there.
        viewModel.register(this)
        readArguments()
    }

    override fun onDestroy() {
        // Unregistering before super stops view model callbacks from reaching a destroyed
        // fragment.
        viewModel.unregister()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideActionBar(view)
        initToolbar(view)
        setupButtonFollow(view)
        hideBackground(view)
        bindClickListeners()
        setupViewPager()
    }

    //region Click Listeners

    override fun onBackAction() {
        findNavController().popBackStack()
    }

    override fun onRightAction() {
        // Does nothing while cause is null, which happens when the session has no cached copy and
        // the refresh has not returned yet.
        cause?.let {
            if (it.is_following) {
                viewModel.unfollow(it.id)
            } else {
                viewModel.follow(it.id)
            }
        }
    }

    private fun bindClickListeners() {
        binding.header.sortButton.setOnClickListener(::onSortClicked)

        binding.header.followers.setOnClickListener(::onFollowersClicked)
    }

    private fun onSortClicked(view: View) {
        SortSheetFragment.create(sortOrder, filter, this@CauseProfileFragment)
            .show(childFragmentManager, "sort_filter_fragment")
    }

    private fun onFollowersClicked(view: View) {
        EllaRoFragment.newInstance(causeId)
            .show(childFragmentManager, "follower_fragment")
    }

    private fun readArguments() {
        arguments?.let {
            causeId = it.getString("CAUSE_ID", "")
            tabPosition = it.getInt("POSITION_TAB", 0)
            // May be null; the header then stays empty until onCauseLoaded delivers the fetched
            // cause.
            cause = SessionManager.getLazyInstance().findCauseById(causeId)

            viewModel.refreshCause(causeId)
        }
    }

    private fun setupViewPager() {
        pagerAdapter = CauseProfilePagerAdapter(childFragmentManager, lifecycle, causeId)

        binding.pager.apply {
            // With state saving off, the pager does not restore its own page; the page comes from
            // tabPosition in the delayed call below.
            this.isSaveEnabled = false
            adapter = pagerAdapter
        }

        TabLayoutMediator(
            binding.header.tabLayout,
            binding.pager
        ) { tab, position -> tab.text = if (position == 0) "Posts" else "Organizations" }
            .attach()

        binding.header.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // The sort button is hidden first and shown again only for position 1, the
            // Organizations tab, so posts never offer sorting.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.header.sortButton.visibility = View.GONE
                tabPosition = tab?.position
                if (tab?.position == 1) {
                    binding.header.sortButton.visibility = View.VISIBLE
                }
            }
        })

        // Select the stored tab shortly after the pager is set up
        binding.pager.postDelayed({
            // For example, POSITION_TAB 1 in the arguments opens the Organizations tab; a null
            // position falls back to Posts.
            binding.pager.setCurrentItem(tabPosition ?: 0)
        }, 10)

        updateHeader()
    }

    private fun updateHeader() {
        binding.header.title.text = cause?.name
        binding.header.followers.visibility = View.GONE

        cause?.let {
            // A null count becomes 0, which keeps the followers label hidden.
            val followers = cause?.followers_count?.toInt() ?: 0

            if (followers > 0) {
                binding.header.followers.visibility = View.VISIBLE
                // For 1 the resource string is used as is; for 3 an "s" is appended to the format
                // string before the count is filled in.
                binding.header.followers.text = String.format(
                    ResourceUtils.getString(R.string.number_follower) + if (followers == 1) "" else "s",
                    followers
                )
            }
        }

        // Passes null when no cause is known, leaving the button state to btnFollowSetState.
        btnFollowSetState(isFollowing = cause?.is_following)
    }

    //endregion

    private fun postFollowedOrganizations() {
        // Nothing is posted when the view model returns null.
        viewModel.followedOrganizationIds()?.let {
            EventBus.getDefault().post(FollowedOrganizationsEvent(it))
        }
    }

    //region SortSheetFragment callbacks

    override fun onSortConfirmed(sortOrder: SortOrder, countryFilter: Country?) {
        this.sortOrder = sortOrder

        // The sheet reports a country only with the proximity order; any other order clears it.
        filter = countryFilter

        // Ignored if the pager adapter has not been created yet.
        pagerAdapter?.updateSortFilter(sortOrder, filter)
    }

    //endregion

    //region CauseProfileListener

    override fun onCauseLoaded(cause: Cause) {
        this.cause = cause

        updateHeader()
    }

    override fun onUnfollowed() {
        // The flag and button change at once; the refetch then brings the server's follower count
        // into the header.
        cause?.is_following = false
        btnFollowSetState(isFollowing = false)
        cause?.id?.let {
            viewModel.refreshCause(it)
        }

        postFollowedOrganizations()
    }

    override fun onFollowed() {
        cause?.is_following = true
        btnFollowSetState(isFollowing = true)

        cause?.id?.let {
            viewModel.refreshCause(it)
        }

        postFollowedOrganizations()
    }

    //endregion

    override val hostContext get() = context

    override fun showProgress() {
        // Uses the fragment's view, which is null when no view exists.
        showLoading(view)
    }

    override fun hideProgress() {
        hideLoading(view)
    }

}
