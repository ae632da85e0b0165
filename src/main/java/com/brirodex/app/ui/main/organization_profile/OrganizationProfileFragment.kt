/*
 * Shows an organization's profile: a header with logo, type, name, follower count and follow
 * button above a two-tab pager (profile and posts). In onCreate it reads the cause id, takes any
 * cached organization from SessionManager and asks OrganizationPresenter to load fresh data. The
 * presenter answers through the OrganizationProfileView callbacks: showOrganization rebinds the
 * header and pushes the data into the pager adapter, and onFollowed or onUnfollowed flip the
 * follow state. The follow button's right action picks follow or unfollow from the current
 * isFollowed flag.
 */
package com.brirodex.app.ui.main.organization_profile

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.FeaturedOrganization
import app.binding.ProfileHeaderPagerBinding
import model.CauseType
import app.brivomex.BrivoMexAdapter
import app.session.SessionManager
import ui.base.BaseFragment
import app.ui.organization.OrganizationPresenter
import app.ui.organization.OrganizationProfileView
import app.util.ImageLoader
import helpers.ResourceUtils
import helpers.ViewBindingDelegates
import app.util.openCustomTab
import follow.sheet.EllaRoFragment

class OrganizationProfileFragment : BaseFragment(),
    OrganizationProfileView {

    private val layoutResId = R.layout.fragment_organization_profile

    private val binding: ProfileHeaderPagerBinding by ViewBindingDelegates.viewBinding(
        this, ProfileHeaderPagerBinding::bind
    )

    private val viewModel by viewModels<OrganizationPresenter> { viewModelFactory }

    /**
     * Starts as the session copy found by causeId, may be null, and is replaced by each
     * organization the presenter sends to showOrganization.
     */
    private var organization: FeaturedOrganization? = null
    private var causeId : String = ""

    private var pagerAdapter: BrivoMexAdapter? = null

    /**
     * Nullable because the tab listener stores tab?.position, and it is read back with a fallback
     * to 0.
     */
    private var tabPosition: Int? = 0

    override fun getHostContext(): Context? {
        return context
    }

    override fun getContentLayoutRes(): Int {
        return layoutResId
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here and detached in onDestroy, so the presenter keeps this view across view
        // recreation rather than per view lifecycle.
        viewModel.attachView(this)
        readArguments()
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideActionBar(view)
        initToolbar(view)
        setupButtonFollow(view)
        hideBackground(view)
        bindClickListeners()
        setupViewPager()
    }

    private fun bindClickListeners() {
        binding.header.tvWebsite.setOnClickListener {
            val url = organization?.websiteUrl ?: return@setOnClickListener
            activity?.openCustomTab(url)
        }

        binding.header.tvFollowers.setOnClickListener {
            val followerSheet = EllaRoFragment.newInstance(causeId, CauseType.ORGANIZATION)
            followerSheet.show(childFragmentManager, "follower_fragment")
        }
    }

    private fun readArguments() {
        arguments?.let {
            causeId = it.getString("CAUSE_ID", "")
            // The cached copy lets the header render before the network load below returns; if the
            // id is missing, causeId stays empty.
            organization = SessionManager.getLazyInstance().findOrganizationById(causeId)
            tabPosition = it.getInt("POSITION_TAB", 0)
            viewModel.loadOrganization(causeId)
        }
    }

    private fun bindOrganization() {
        organization?.let {
            ImageLoader.loadImage(requireContext(), it.logoUrl, binding.header.ivOrgAvatar, placeholder = ResourceUtils.getDrawable(R.drawable.ic_empty_organization))
            binding.header.tvTypeOrganization.text = it.typeName
            binding.header.tvOrgName.text = it.name

            // The plural suffix is appended to the format string, so a count of 1 uses
            // number_follower unchanged and a count of 3 uses it with "s". A count of 0 or less
            // hides the label.
            when {
                it.followersCount > 0 -> {
                    binding.header.tvFollowers.isVisible = true
                    binding.header.tvFollowers.text = String.format(
                        ResourceUtils.getString(R.string.number_follower) + (if (it.followersCount == 1) "" else "s"),
                        it.followersCount)
                }
                else -> binding.header.tvFollowers.isVisible = false
            }

            btnFollowSetState(isFollowing = it.isFollowed)
        }
    }

    private fun setupViewPager() {
        pagerAdapter = BrivoMexAdapter(
            childFragmentManager,
            lifecycle,
            causeId
        )
        // The pager does not restore its own page, so the start page comes only from tabPosition.
        binding.pager.isSaveEnabled = false
        binding.pager.adapter = pagerAdapter

        TabLayoutMediator(binding.header.tabLayout, binding.pager) { tab, position ->
            tab.text = if (position == 0) "Profile" else "Posts"
        }.attach()

        binding.header.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabPosition = tab?.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The page is selected after a 10 ms post instead of immediately, so the adapter and
        // mediator are attached first. The position comes from the POSITION_TAB argument or a
        // later tab selection.
        binding.pager.postDelayed({
            binding.pager.setCurrentItem(tabPosition ?: 0)
        }, 10)

        // This binds the cached copy; it is bound again when showOrganization delivers the loaded
        // data.
        bindOrganization()
    }

    override fun showOrganization(organization: FeaturedOrganization) {
        this.organization = organization
        bindOrganization()
        pagerAdapter?.updateDetail(organization)
    }

    override fun onFollowed() {
        // The flag and button change at once, and the reload then brings the server's follower
        // count.
        organization?.isFollowed = true
        btnFollowSetState(isFollowing = true)
        organization?.id?.let { viewModel.loadOrganization(it) }
    }

    override fun onUnfollowed() {
        organization?.isFollowed = false
        btnFollowSetState(isFollowing = false)
        organization?.id?.let { viewModel.loadOrganization(it) }
    }

    override fun onBackAction() {
        findNavController().popBackStack()
    }

    override fun onRightAction() {
        // Does nothing while no organization is known, so the button has no effect before data
        // arrives.
        organization?.let {
            if (it.isFollowed) {
                viewModel.unfollow(it.id)
            } else {
                viewModel.follow(it.id)
            }
        }
    }

    override fun showLoading() {
        showLoading(view)
    }

    override fun hideLoading() {
        hideLoading(view)
    }
}
