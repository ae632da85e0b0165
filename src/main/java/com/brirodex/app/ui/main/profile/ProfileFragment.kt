/*
 * Shows the signed-in user's profile header above that user's own feed. A UserProfilePresenter is
 * attached for the fragment's whole life and calls back through ProfileView with bindProfile and
 * the progress methods. EventBus events only raise pending flags. Those flags are consumed later:
 * the profile flag in onResume and the feed flag in the next onViewCreated. Each consumed flag
 * rebuilds the header and replaces the child FeedListFragment. FeedListener callbacks switch
 * between the feed container and the empty-post view, and that state is remembered so a recreated
 * view can restore it.
 */
package com.brirodex.app.ui.main.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.EventBus
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.User
import com.brirodex.app.data.db.entity.UserProfile
import app.binding.ProfileHeaderBinding2
import helpers.viewBinding
import ui.profile.EditProfileOptionSheet
import events.EditProfileFinishedEvent
import events.HomeFeedRefreshEvent
import androidx.appcompat.content.res.AppCompatResources
import app.feed.FeedListFragment
import ellaro.EllaRoFragment
import model.ConnectionType
import com.brirodex.app.data.enum.EditProfileType
import model.FeedRequest
import app.di2.openEditProfile
import app.di2.openUserProfile
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.profile2.ProfileView
import app.ui.profile2.UserProfilePresenter
import app.session.SessionManager
import app.util.DateFormatter
import app.util.ImageLoader
import app.util.formatNumber
import app.util.shareText

class ProfileFragment : BaseFragment(), ProfileView, EditProfileOptionSheet.OptionListener,
    FeedListFragment.FeedListener {

    private val binding by viewBinding(ProfileHeaderBinding2::bind)
    /**
     * Obtained through viewModels with the factory from provideViewModelFactory, so it is scoped
     * to this fragment rather than to its view.
     */
    private val viewModel: UserProfilePresenter by viewModels { provideViewModelFactory() }

    /**
     * True until the first onViewCreated loads the feed. The fragment outlives its view, so later
     * view creations skip the feed load unless a refresh is pending.
     */
    private var firstLoad: Boolean = true
    /**
     * Raised by HomeFeedRefreshEvent and cleared by the next onViewCreated after it reloads the
     * feed.
     */
    private var feedRefreshPending: Boolean = false
    /**
     * Raised by EditProfileFinishedEvent and cleared in onResume after both header and feed are
     * reloaded.
     */
    private var profileRefreshPending: Boolean = false
    /**
     * Tracks whether the feed last reported empty, so a recreated view without a reload can show
     * the empty state again.
     */
    private var showingError = false

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_profile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with detachView in onDestroy, so the presenter holds this view across view
        // recreation, not just while a view exists.
        viewModel.attachView(this)
    }

    override fun onDestroy() {
        viewModel.detachView()
        // Unregistering here rather than when the view is destroyed keeps events arriving while
        // the fragment sits without a view, so they still raise the pending flags.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, the same thread on which the lifecycle methods read and clear
     * the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeFeed(event: HomeFeedRefreshEvent) {
        this.feedRefreshPending = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshProfile(event: EditProfileFinishedEvent) {
        this.profileRefreshPending = true
    }

    override fun onResume() {
        // Clearing the flag after reloading means one edit event causes one reload, however many
        // times the fragment resumes afterwards.
        if (profileRefreshPending) {
            refreshData()
            loadUserFeed()
            profileRefreshPending = false
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribe to eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        hideActionBar(view)
        hideBackground(view)

        bindClickListeners()

        // The header is reloaded on every view creation, while the feed follows the branches
        // below. For example, on a return from the back stack with no events and an empty last
        // result, only onContentEmpty is reapplied to the new views.
        refreshData()
        if (firstLoad) {
            loadUserFeed()
            firstLoad = false
        } else if (feedRefreshPending) {
            loadUserFeed()
            feedRefreshPending = false
        } else if (showingError) {
            onContentEmpty()
        }
    }

    override fun onBackAction() {

    }

    override fun onRightAction() {

    }

    private fun bindClickListeners() {
        binding.btnInviteFriend.setOnClickListener {
            openProfileLink(it)
        }
        binding.btnEditProfile.setOnClickListener {
            openEditProfileSheet(it)
        }
        binding.btnSettings.setOnClickListener {
            openSettings(it)
        }
        binding.followersText.setOnClickListener {
            showFollowersSheet(it)
        }
        binding.followingText.setOnClickListener {
            showFollowingSheet(it)
        }
        binding.invitedText.setOnClickListener {
            showInvitedSheet(it)
        }
        binding.btnAddPost.setOnClickListener {
            openCreatePost(it)
        }
    }

    private fun openProfileLink(v: View) {
        // With no invite link stored in the session, the click does nothing.
        val link = SessionManager.instance.getInviteLink()
        if (link != null) {
            activity?.shareText(link)
        }
    }

    private fun openEditProfileSheet(v: View) {
        EditProfileOptionSheet.create(this).show(childFragmentManager, "edit_profile_option_fragment")
    }

    private fun openSettings(v: View) {
        findNavController().navigate(R.id.openSettingsFragment)
    }

    private fun showFollowersSheet(view: View) {
        // The sheet receives the follower count cached in SessionManager rather than the count
        // shown in the bound profile.
        EllaRoFragment
            .newInstance(
                ConnectionType.FOLLOWERS,
                SessionManager.instance.getFollowCount(ConnectionType.FOLLOWERS)
            ).show(childFragmentManager, "follow_sheet_fragment")
    }

    private fun showFollowingSheet(view: View) {
        // A following count above zero opens the full following screen. A count of zero shows the
        // sheet instead, passing 0 as its count.
        val count = SessionManager.instance.getFollowCount(ConnectionType.FOLLOWING)
        if (count > 0) {
            findNavController().navigate(R.id.openFollowingFragment)
        } else {
            EllaRoFragment
                .newInstance(
                    followType = ConnectionType.FOLLOWING,
                    count = count
                ).show(childFragmentManager, "follow_sheet_fragment")
        }
    }

    private fun showInvitedSheet(view: View) {
        EllaRoFragment
            .newInstance(
                ConnectionType.INVITED,
                SessionManager.instance.getFollowCount(ConnectionType.INVITED)
            ).show(childFragmentManager, "follow_sheet_fragment")
    }

    private fun openCreatePost(view: View) {
        findNavController().navigate(R.id.openCreatePostFragment)
    }

    override fun bindProfile(profile: UserProfile?) {
        if (profile != null) {

            // Caps the name width at maxWidthView's width as it is measured at the moment of
            // binding.
            binding.fullNameText.maxWidth = binding.maxWidthView.width
            binding.fullNameText.text = String.format("%s %s", profile.firstName, profile.lastName)

            val badge = profile.badge
            // The badge view is only made visible when the badge has an image; otherwise its
            // visibility is left as it was.
            if (badge?.image != null) {
                val image = badge.image!!
                binding.badgeImage.visibility = View.VISIBLE
                // The image is skipped if the fragment is no longer attached, since context is
                // then null.
                val context = getHostContext()
                if (context != null) {
                    Glide.with(context).load(image.small).dontAnimate().into(binding.badgeImage)
                }
            }

            binding.totalImpactText.text =
                getString(R.string.total_impact, profile.totalImpactScore.formatNumber())
            binding.followingText.text =
                getString(R.string.following_number, profile.followingCount)
            binding.followersText.text =
                getString(R.string.followers_number, profile.followersCount)
            binding.invitedText.text =
                getString(R.string.invited_number, profile.invitedCount)

            // The same small image and placeholder drawable are loaded into both avatar views.
            profile.profileImage?.image?.let { profileImage ->
                val drawable = AppCompatResources.getDrawable(
                    requireContext(), R.drawable.ic_profile_tab_bar
                )
                ImageLoader.loadImage(
                    requireContext(),
                    profileImage.small,
                    binding.avatarImage,
                    drawable
                )
                ImageLoader.loadImage(
                    requireContext(),
                    profileImage.small,
                    binding.avatarImage1,
                    drawable
                )
            }

            // An empty or null bio leaves the bio section untouched.
            if (profile.bio != null && profile.bio!!.isNotEmpty()) {
                binding.bioText.text = profile.bio
                binding.collapsingToolbarBio.visibility = View.VISIBLE
                // Deferred until after layout, because bioText.lineCount is only valid once the
                // text has been laid out.
                binding.bioText.post {
                    updateBioHeight()
                }
            }

            if (profile.invitedBy != null) {
                val invitedBy = profile.invitedBy!!
                binding.clInvitedBy.visibility = View.VISIBLE

                invitedBy.profileImage?.image?.small?.let { imageUrl ->
                    val drawable = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.ic_profile_tab_bar
                    )
                    ImageLoader.loadImage(
                        requireContext(), imageUrl, binding.invitedUserAvatar, drawable
                    )
                }

                val invitedUserName = invitedBy.firstName + " " + invitedBy.lastName
                // A null join date is passed to DateFormatter as an empty string.
                val joinedDate = DateFormatter.formatDate(profile.dateJoined ?: "")
                binding.invitedByText.text = getString(
                    R.string.invited_user_and_date_join,
                    invitedUserName,
                    joinedDate
                )
                // Opens the inviter's profile using the name already built for the label and the
                // inviter's small image URL.
                binding.clInvitedBy.setOnClickListener {
                    openInvitedUser(
                        invitedBy,
                        invitedUserName,
                        it
                    )
                }
            }
        }
    }

    override fun showProgress() {
        // Show loading
        showLoading(view)
    }

    override fun hideProgress() {
        hideLoading(view)
    }

    override fun getHostContext(): Context? {
        return this.context
    }

    /**
     * The cached profile is shown first, then a fresh load is requested, so the header can fill
     * before the network result arrives.
     */
    private fun refreshData() {
        viewModel.showCachedProfile()
        viewModel.loadProfile()
    }

    /**
     * Replaces whatever feed is in the container with a new one for the session's profile id. This
     * fragment is the FeedListener, which wires up onContentReady and onContentEmpty.
     */
    private fun loadUserFeed() {
        val userId = SessionManager.instance.getUserProfileId()
        val feedRequest = FeedRequest.UserFeedRequest(userId)
        val feedListFragment =
            FeedListFragment.newInstance(feedType = feedRequest, listener = this, playbackListener = null)
        childFragmentManager.beginTransaction()
            .replace(R.id.feedFragmentContainer, feedListFragment)
            .commit()
    }

    override fun onContentReady() {
        showingError = false
        binding.feedFragmentContainer.visibility = View.VISIBLE
        binding.clEmptyPost.visibility = View.GONE
    }

    override fun onContentEmpty() {
        showingError = true
        binding.feedFragmentContainer.visibility = View.GONE
        binding.clEmptyPost.visibility = View.VISIBLE
    }

    override fun onOptionSelected(type: EditProfileType) {
        activity?.openEditProfile(type)
    }

    /**
     * Sets a minimum height for at most three lines of bio plus 8 px. With a lineHeight of 40, one
     * line returns early, two lines give 88, and five lines give 128.
     */
    private fun updateBioHeight() {
        val lineCount = binding.bioText.lineCount
        val lineHeight = binding.bioText.lineHeight
        if (lineCount == 1) return
        val bioHeight = when (lineCount) {
            2 -> lineHeight * 2
            else -> lineHeight * 3
        }
        binding.collapsingToolbarBio.minimumHeight = bioHeight + 8
    }

    /**
     * Only the id, display name and small image URL of the inviting user are forwarded; the
     * clicked view is not used.
     */
    private fun openInvitedUser(user: User, userName: String, view: View) {
        openUserProfile(
            user.id, userName, user.profileImage?.image?.small
        )
    }
}
