/*
 * Drives a home screen made of a vertical list of feed posts and a horizontal strip of causes,
 * both filled by the presenter through the HomeFeedView callbacks. The presenter is attached on
 * every new view. The first load shows a placeholder adapter in the post list, and showFeeds swaps
 * it for the real adapter and attaches the endless-scroll listener that asks for more pages.
 * Choosing a cause, swiping to refresh, finishing a post action and the refresh events each clear
 * the list, show the placeholder again and call refresh. Flags carry pending work across view
 * recreation and resume, and WorkManager runs a one-off refresh worker.
 */
package com.brirodex.app.ui.main.home

import android.content.Context
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Constraints
import androidx.work.WorkManager
import transitions.TransitionDirection
import ui.base.BaseFragment
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.data.db.entity.Post
import com.brirodex.app.data.db.entity.UserProfile
import app.binding.FeedListBinding
import com.brirodex.app.ui.main.home.adapter.FeedCallback
import com.brirodex.app.ui.main.home.adapter.HomeCauseFeedController
import com.brirodex.app.ui.main.home.adapter.HomeFeedController
import com.brirodex.app.ui.main.home.bottomsheet.FeedActionModel as FeedActionAdapter
import com.brirodex.app.ui.main.home.bottomsheet.FeedActionSheet
import com.brirodex.app.ui.main.home.bottomsheet.ImpactBreakdownSheet
import com.brirodex.app.ui.main.home.bottomsheet.PickLanguageSheet
import com.brirodex.app.ui.main.home.worker.RefreshHomeViewWorker
import helpers.ResourceUtils
import helpers.viewBinding
import app.dialog.DialogHelper
import enums.FeedAction
import events.FollowedOrganizationsEvent
import events.HomeFeedRefreshEvent
import events.HomeRefreshEvent
import app.feed2.FeedPresenter as HomeFeedPresenter
import app.feed2.FeedView as HomeFeedView
import app.data.model.FeedActionItem
import app.di2.createNavOptions
import app.di2.openFullPhoto
import app.di2.openFullVideo
import app.di2.openFeedComments as openPostDetail
import app.di2.openUserProfile
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.player.VideoPlayerView
import app.ui.adapter2.CheckableStringAdapter
import app.ui.adapter2.EndlessScrollListener
import app.session.SessionManager
import app.util.JsonHelper
import app.util.PostViewBinder
import app.util.DateFormatter
import app.util.VideoCacheHelper
import app.util.openCustomTab
import app.util.shareText
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class HomeFragment :
    BaseFragment(),
    HomeFeedView,
    FeedCallback,
    SwipeRefreshLayout.OnRefreshListener,
    FeedActionAdapter.Callback,
    PickLanguageSheet.Listener {

    private val binding by viewBinding(FeedListBinding::bind)

    /**
     * Both controllers are created with the fragment rather than the view, so their items survive
     * a view being destroyed and recreated. The fragment is their click callback.
     */
    private val causeFeedController = HomeCauseFeedController(this)
    private val feedController = HomeFeedController(this)

    /**
     * Scoped to this fragment, so the same presenter instance is reused by each new view until the
     * fragment itself is destroyed.
     */
    private val viewModel: HomeFeedPresenter by viewModels { provideViewModelFactory() }

    private lateinit var feedLayoutManager: LinearLayoutManager
    private lateinit var shimmerAdapter: CheckableStringAdapter

    /**
     * Set by HomeFeedRefreshEvent and HomeRefreshEvent. It is consumed, and then cleared, by the
     * next onResume or by onViewCreated when the view is rebuilt.
     */
    private var refreshHomeFeedPending = false
    /**
     * Set together with pendingCauseFilters by FollowedOrganizationsEvent. Only onViewCreated
     * consumes the pair, and it needs both to be set.
     */
    private var refreshCausePending = false
    /**
     * True after a custom tab is opened, so the following onResume keeps the list as it is instead
     * of reloading it.
     */
    private var returningFromExternalApp = false
    private var hasUnreadNotifications = false
    /**
     * Remembers the empty state so that setupRecyclerViews can restore it on a recreated view.
     */
    private var showEmptyState = false
    /**
     * Stays true until showFeeds first displays a batch. It picks the placeholder adapter or the
     * real one, and which loading path onViewCreated takes.
     */
    private var isInitialLoad = true
    /**
     * The single player allowed to play. Tapping another media item resets this one before it is
     * replaced.
     */
    private var currentVideoItem: VideoPlayerView? = null
    /**
     * Sum of oldScrollY values since the last media tap. Both media-tap callbacks reset it to 0.
     */
    private var scrollDistance = 0
    private var pendingCauseFilters: List<String>? = null

    /**
     * The feed the open action sheet or language sheet refers to. onActionSelected and
     * onLanguageChanged read it later.
     */
    private var selectedFeed: Feed? = null
    private var feedActions: MutableList<FeedActionItem> = mutableListOf()
    /**
     * Batches delivered with noMoreResults == false wait here until a batch without that flag
     * arrives, or until a reload clears them.
     */
    private val pendingFeeds = mutableListOf<Feed>()

    override fun getContentLayoutRes(): Int = R.layout.fragment_home

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs once for each new view, but the subscription is removed only in
        // onDestroy. The check keeps a recreated view from registering the same subscriber a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        hideActionBar(view)
        hideBackground(view)

        setupClickListeners()
        setupRecyclerViews()
        viewModel.attachView(this)
        viewModel.loadCurrentUser()

        // First view: load the cause strip and the first post page behind the placeholder.
        // Recreated view: the real adapter is already in place, so only the scroll listener and
        // any refresh queued while the view was gone are needed.
        if (isInitialLoad) {
            viewModel.loadFeedPage()
            viewModel.refresh()
        } else {
            setupFeedScrollListener()

            if (refreshHomeFeedPending) {
                reloadFeeds()
                refreshHomeFeedPending = false
            }

            // Consumes a FollowedOrganizationsEvent received while away, then clears both values
            // so the filter is applied once.
            if (refreshCausePending && pendingCauseFilters != null) {
                applyCauseFilter(pendingCauseFilters!!)
                refreshCausePending = false
                pendingCauseFilters = null
            }

            // The new binding starts with the default visibility, so the badge is restored from
            // the flag that showUser last set.
            binding.header.badgeText.visibility =
                if (hasUnreadNotifications) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    /**
     * The request runs once after the given delay. The unique name and REPLACE keep at most one
     * such request scheduled.
     */
    private fun scheduleHomeRefresh(delaySeconds: Long) {
        // No network, battery or charging requirement, so the worker runs as soon as the delay has
        // passed.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .build()

        val request = OneTimeWorkRequest.Builder(RefreshHomeViewWorker::class.java)
            .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
            .setConstraints(constraints)
            .build()

        // With no attached context nothing is enqueued, and the refresh is simply skipped.
        getHostContext()?.let { context ->
            WorkManager.getInstance(context).enqueueUniqueWork("REFRESH_HOME_WORKER", ExistingWorkPolicy.REPLACE, request)
        }
    }

    private fun setupClickListeners() {
        binding.header.causeButton.setOnClickListener {
            // IS_FROM_HOME is the only argument the cause chooser receives from here.
            val bundle = android.os.Bundle().apply { putBoolean("IS_FROM_HOME", true) }
            findNavController().navigate(
                R.id.openChooseCauseInHome,
                bundle,
                findNavController().createNavOptions(TransitionDirection.BOTTOM_TO_TOP)
            )
        }
        binding.header.notificationButton.setOnClickListener {
            findNavController().navigate(
                R.id.action_homeFragment_to_notificationFragment,
                null,
                findNavController().createNavOptions(TransitionDirection.RIGHT_TO_LEFT)
            )
        }
    }

    private fun setupRecyclerViews() {
        // Clears the video cache every time the lists are built, that is on each view creation.
        getHostContext()?.let { VideoCacheHelper.getCache().clearCache(it) }
        shimmerAdapter = CheckableStringAdapter(requireContext(), layoutInflater, JsonHelper.createEmptyList(2), showIndicator = true)

        // feedsList holds the vertical post feed (feedController). causeList holds the horizontal
        // cause strip (causeFeedController).
        binding.feedsList.apply {
            feedLayoutManager = LinearLayoutManager(this@HomeFragment.context, RecyclerView.VERTICAL, false)
            layoutManager = feedLayoutManager
            // Before the first batch, the placeholder rows are shown. On a recreated view, the
            // controller's adapter still holds the loaded posts.
            adapter = if (isInitialLoad) shimmerAdapter else feedController.getAdapter()
            itemAnimator = null

            // Adds each oldScrollY to scrollDistance while a player is active and resets playback
            // once the total passes half the list's height. Example: a 1000 px list resets after
            // 500 px have accumulated since the last media tap.
            setOnScrollChangeListener { view, _, _, _, oldScrollY ->
                currentVideoItem?.let { player ->
                    scrollDistance += oldScrollY
                    if (abs(scrollDistance) > view.measuredHeight / 2) {
                        player.resetPlayback()
                    }
                }
            }
        }

        binding.causeList.apply {
            val layoutManager = LinearLayoutManager(this@HomeFragment.context, RecyclerView.HORIZONTAL, false)
            this.layoutManager = layoutManager
            adapter = causeFeedController.getAdapter()
            itemAnimator = null
            // Reaching the end of the cause strip requests another page with loadFeedPage. It
            // stops once noMoreFeeds is set, and showCauses passes that same flag on to
            // causeFeedController.
            addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(currentPage: Int) {
                    if (!viewModel.noMoreFeeds) {
                        viewModel.loadFeedPage()
                    }
                }
            })
        }

        binding.refreshLayout.setOnRefreshListener(this)

        // Restores the visibility for the stored empty state, since a new view does not know about
        // it.
        if (showEmptyState) {
            binding.emptyStateLayout.visibility = android.view.View.VISIBLE
            binding.feedsList.visibility = android.view.View.GONE
        } else {
            binding.emptyStateLayout.visibility = android.view.View.GONE
            binding.feedsList.visibility = android.view.View.VISIBLE
        }
    }

    private fun setupFeedScrollListener() {
        // Clears first so the list never holds two endless listeners, which would each request the
        // next page.
        binding.feedsList.clearOnScrollListeners()
        binding.feedsList.addOnScrollListener(object : EndlessScrollListener(feedLayoutManager) {
            override fun onLoadMore(currentPage: Int) {
                // refresh() with no arguments asks for the next page of the current filter. It
                // stops once the presenter reports noMoreResults.
                if (!viewModel.noMoreResults) {
                    viewModel.refresh()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the top visible item is checked. If it is an unseen
                    // post by another user, deleteFeed is called with that post's id. Posts by the
                    // signed-in user, and feeds without a user, are skipped.
                    val firstVisible = feedLayoutManager.findFirstVisibleItemPosition()
                    val topFeed = feedController.getFeed(firstVisible)
                    if (topFeed?.post != null && !topFeed.post!!.isSeen) {
                        val user = topFeed.user
                        if (user != null && user.id != SessionManager.getLazyInstance().getUserProfileId()) {
                            viewModel.deleteFeed(topFeed.post!!.id)
                        }
                    }
                }
            }
        })
    }

    /**
     * Reloads the cause strip after the followed causes change, then reselects a cause. Saved mode
     * selects "following". A search query keeps its selection only if it is still among causeIds.
     * Otherwise "all" is selected.
     */
    private fun applyCauseFilter(causeIds: List<String>) {
        viewModel.loadFeedPage()
        if (viewModel.savedMode) {
            applyCauseSelection("following")
        } else if (viewModel.searchQuery != null) {
            val matched = causeIds.firstOrNull { it == viewModel.searchQuery }
            if (matched != null) {
                applyCauseSelection(matched)
            } else {
                applyCauseSelection("all")
                // Posted so the scroll runs after the strip has laid out its new items.
                binding.causeList.post { binding.causeList.scrollToPosition(0) }
            }
        } else {
            applyCauseSelection("all")
        }
    }

    override fun showEmpty() {
        binding.emptyStateLayout.visibility = android.view.View.VISIBLE
        showEmptyState = true
        // The same call used before every fresh load. It empties the controller so a later return
        // from the empty state starts with an empty list.
        feedController.submitFeeds(emptyList(), true, true)
        // Removes the endless listener so that an empty result does not go on requesting more
        // pages.
        binding.feedsList.clearOnScrollListeners()
        binding.feedsList.visibility = android.view.View.GONE
    }

    override fun showFeeds(feedList: List<Feed>, noMoreResults: Boolean?) {
        // A batch marked as having more results is only buffered and not drawn. Example: page 1
        // arrives with false and waits in pendingFeeds, then page 2 arrives with true or null, and
        // both are submitted, page 1 first.
        if (noMoreResults == false) {
            pendingFeeds.addAll(feedList)
            return
        }

        binding.apply {
            showEmptyState = false
            emptyStateLayout.visibility = android.view.View.GONE
            if (feedsList.visibility == android.view.View.GONE) {
                feedsList.visibility = android.view.View.VISIBLE
            }
            // The first batch after a reload replaces the placeholder. The scroll listener is
            // attached in the posted block only after the adapter swap, and only if the view still
            // exists by then.
            if (feedsList.adapter is CheckableStringAdapter) {
                feedController.submitFeeds(emptyList(), true, true)
                feedsList.adapter = feedController.getAdapter()
                feedsList.post {
                    feedsList.scrollToPosition(0)
                    if (view != null) setupFeedScrollListener()
                }
            }
        }

        // After the first batch has been shown, a recreated view uses the real adapter and the
        // onViewCreated branch for recreated views.
        isInitialLoad = false

        if (pendingFeeds.isNotEmpty()) {
            // Each buffered feed, and the feed it reposts, is initialised before submission,
            // exactly as the current batch is below.
            pendingFeeds.forEach { feed ->
                feed.init()
                feed.repostTarget?.init()
            }
            feedController.submitFeeds(pendingFeeds, false, viewModel.noMoreResults)
            pendingFeeds.clear()
        }

        feedList.forEach { feed ->
            feed.init()
            feed.repostTarget?.init()
        }

        feedController.submitFeeds(feedList, false, viewModel.noMoreResults)
    }

    override fun onFeedActionCompleted() {
        // A completed post action reloads the whole list behind the placeholder. The scroll
        // listener is removed here and restored by showFeeds.
        feedController.submitFeeds(emptyList(), true, true)
        binding.feedsList.adapter = shimmerAdapter
        binding.feedsList.clearOnScrollListeners()
        viewModel.refresh(true)
    }

    override fun onPinExpired(feed: Feed) {
        // Drops the expired pinned item right away, while the presenter schedules a refresh for
        // later.
        feedController.removeFeed(feed.id)
        viewModel.scheduleExpiryRefresh()
    }

    override fun onAttachmentClicked(currentItem: VideoPlayerView) {
        scrollDistance = 0
        // Switching to another player resets the previous one. A repeated tap on the same player
        // only restarts the scroll distance.
        if (currentItem != currentVideoItem) {
            currentVideoItem?.resetPlayback()
            currentVideoItem = currentItem
        }
    }

    override fun onHashtagClicked(feedId: String) {
        feedController.releasePostPhotoAndVideo(feedId)
    }

    override fun onMediaClicked(position: Long, url: String?, roundingRadius: Boolean, currentVideoItem: VideoPlayerView) {
        scrollDistance = 0
        if (currentVideoItem != this.currentVideoItem) {
            this.currentVideoItem?.resetPlayback()
            this.currentVideoItem = currentVideoItem
        }
        // The player becomes current before the full-screen video opens, so a result delivered
        // with request code 599 is applied to this player.
        openFullVideo(position, url, roundingRadius, true)
    }

    override fun onGalleryClicked(messageId: String, galleryViews: List<VideoPlayerView>?, isMessageFromSender: Boolean) {
        feedController.updatePostPhotoAndVideo(messageId, galleryViews, isMessageFromSender)
    }

    override fun onLikeClicked(feedId: String) {
        openFullPhoto(feedId)
    }

    override fun onProfileClicked(postId: String) {
        openPostDetail(postId)
    }

    override fun onTagClicked(tag: String) {}

    override fun onFeedItemClicked(post: Post) {
        ImpactBreakdownSheet.newInstance(post).show(childFragmentManager, "impact_breakdown_fragment")
    }

    override fun showUser(profile: UserProfile) {
        // Any count above zero shows the badge. The flag lets onViewCreated restore the badge on a
        // recreated view.
        val count = profile.unreadNotificationsCount
        if (count > 0) {
            hasUnreadNotifications = true
            binding.header.badgeText.visibility = android.view.View.VISIBLE
        } else {
            hasUnreadNotifications = false
            binding.header.badgeText.visibility = android.view.View.GONE
        }
    }

    override fun onFeedLongClicked(feed: Feed) {
        selectedFeed = feed
        // Empties the previous list before replacing it. The sheet opens only when
        // buildShareOptions returns at least one option.
        feedActions.clear()
        feedActions = PostViewBinder.buildShareOptions(selectedFeed)
        if (feedActions.isNotEmpty()) {
            FeedActionSheet.newInstance(feedActions, this).show(childFragmentManager, "feed_action_fragment")
        }
    }

    override fun onFeedClicked(feed: Feed) {
        selectedFeed = feed
        feedActions.clear()
        // Same flow as the long click, but with the items from buildOwnerMenu.
        feedActions = PostViewBinder.buildOwnerMenu(selectedFeed)
        if (feedActions.isNotEmpty()) {
            FeedActionSheet.newInstance(feedActions, this).show(childFragmentManager, "feed_action_fragment")
        }
    }

    override fun onActionSelected(action: String) {
        // The selected label is compared with localized string resources. The sheet's item labels
        // must therefore equal these strings in the current locale, or no branch runs.
        when (action) {
            ResourceUtils.getString(R.string.share_post_in_feed) -> {
                val bundle = android.os.Bundle().apply {
                    putBoolean("IS_REPOST", true)
                    putString("REPOST_FEED", PostViewBinder.serializeFeed(selectedFeed))
                }
                findNavController().navigate(R.id.openCreatePostFragment, bundle)
            }
            ResourceUtils.getString(R.string.share_externally) -> {
                // A feed carrying both a post and an article calls updatePinned twice. The article
                // call passes true as its second argument.
                selectedFeed?.post?.let { post -> viewModel.updatePinned(post.id) }
                selectedFeed?.article?.let { article -> viewModel.updatePinned(article.id, true) }
            }
            ResourceUtils.getString(R.string.delete_post) -> {
                // The post action runs only from the confirm button. Cancelling closes the dialog
                // without calling the presenter.
                DialogHelper.showMessageDialog(
                    requireContext(),
                    "",
                    ResourceUtils.getString(R.string.delete_this_post_confirm),
                    R.string.delete,
                    R.string.cancel,
                    false,
                    { dialog, _ ->
                        selectedFeed?.post?.let { post -> viewModel.performFeedAction(post.id, FeedAction.DELETE_POST) }
                        dialog.dismiss()
                    },
                    primaryColor = ResourceUtils.getColor(R.color.color_red_E73D3D)
                )
            }
            ResourceUtils.getString(R.string.report_post) -> {
                // Returns quietly when the selected feed has no post. The block branch does the
                // same when there is no feed or no user.
                val post = selectedFeed?.post ?: return
                viewModel.performFeedAction(post.id, FeedAction.REPORT_POST)
            }
            ResourceUtils.getString(R.string.block_user) -> {
                val feed = selectedFeed ?: return
                val user = feed.user ?: return
                viewModel.performFeedAction(user.id, FeedAction.BLOCK_USER)
            }
            ResourceUtils.getString(R.string.translate) -> {
                val feed = selectedFeed ?: return
                // Collects the post text and, for a repost, the reposted text and its language,
                // plus any language the post was already translated into. The chosen language
                // comes back through onLanguageChanged.
                val content = PostViewBinder.formatContent(feed.post)
                val repostText = if (feed.repostTarget?.post != null) {
                    PostViewBinder.formatContent(feed.repostTarget?.post)
                } else {
                    null
                }
                val repostLang = if (feed.repostTarget?.post != null) feed.repostTarget!!.post!!.language else null
                val translated = if (feed.post?.translatedLanguage != null) feed.post!!.translatedLanguage!! else null
                PickLanguageSheet.newInstance(content, repostText, repostLang, translated, this)
                    .show(childFragmentManager, "pick_language_fragment")
            }
            ResourceUtils.getString(R.string.back_to_original_translation) -> {
                val feed = selectedFeed ?: return
                feedController.backToOriginalContent(feed.id)
            }
        }
    }

    override fun onFeedActionClicked(feed: Feed?, targetLang: String, feedTargetLang: String) {
        if (feed == null) return
        selectedFeed = feed
        // Acts as a toggle. A translated post goes back to its original text, and any other post
        // is sent to the presenter for translation.
        if (feed.post?.isTranslatedContent == true) {
            feedController.backToOriginalContent(feed.id)
        } else {
            viewModel.translateFeed(feed, targetLang, feedTargetLang)
        }
    }

    override fun onLanguageChanged(feedId: String?, displayedTargetLang: String?, feedTargetLang: String?) {
        // The id of the selected feed is used and the feedId argument is passed along with it.
        // Nothing happens if no feed has been selected.
        selectedFeed?.let { feed ->
            feedController.updateFeedTranslatedContent(feed.id, feedId, displayedTargetLang, feedTargetLang)
        }
    }

    override fun onAuthorClicked(authorId: String) {
        viewModel.loadPostDetail(authorId)
    }

    override fun onWayvClicked(profile: UserProfile?) {
        // Opens the profile only for a non-null profile. The small avatar may be null.
        if (profile != null) {
            val smallAvatar = profile.profileImage?.image?.small
            openUserProfile(profile.id, profile.fullName, smallAvatar)
        }
    }

    override fun onReplyClicked(causeId: String, causeName: String) {
        val bundle = android.os.Bundle().apply {
            putString("CAUSE_ID", causeId)
            putString("CAUSE_NAME", causeName)
        }
        findNavController().navigate(R.id.openCauseProfileScreen, bundle)
    }

    override fun onBoostStatusChanged(feedId: String) {
        feedController.updateBoostStatus(feedId)
    }

    override fun onCommentClicked(causeId: String, causeName: String) {
        val bundle = android.os.Bundle().apply { putString("CAUSE_ID", causeId) }
        findNavController().navigate(R.id.openOrganizationProfileScreen, bundle)
    }

    override fun removeFeedItem(postId: String) {
        feedController.updatePostSeenStatus(postId)
    }

    /**
     * Example for 599: if data is null, position is null and nothing changes. If only the position
     * extra is missing, playback moves to 1.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 599) {
            val position = data?.getLongExtra("VIDEO_CURRENT_POSITION", 1L)
            val isPlaying = data?.getBooleanExtra("VIDEO_IS_PLAYING", false)

            position?.let { currentVideoItem?.setCurrentPosition(it) }
            if (isPlaying == true) {
                currentVideoItem?.startPlayback()
            }
        }

        // The comment count is updated only with a non-empty FEED_ID and a count above 0. A result
        // of 0 comments leaves the item unchanged.
        if (requestCode == 4460) {
            val feedId = data?.getStringExtra("FEED_ID") ?: ""
            val commentNumbers = data?.getIntExtra("FEED_COMMENT_NUMBER", 0) ?: 0

            if (feedId.isNotEmpty() && commentNumbers > 0) {
                feedController.updateCommentCount(feedId, commentNumbers)
            }
        }
    }

    override fun openShareLink(feedId: String, url: String) {
        requireActivity().shareText(url)
        // The share count rises as soon as shareText returns, however the share itself ends.
        feedController.updateShareCount(feedId)
    }

    override fun hideFeedItem(postId: String) {
        feedController.updateClickThroughCount(postId)
    }

    override fun onImageClicked(imageUrl: String) {
        requireActivity().openCustomTab(imageUrl)
        // Prevents the onResume after the custom tab from reloading the feed, which would
        // otherwise drop the scroll position. onImageClicked and onShareClicked set it the same
        // way.
        returningFromExternalApp = true
    }

    override fun onShareClicked(shareUrl: String) {
        requireActivity().openCustomTab(shareUrl)
        returningFromExternalApp = true
    }

    override fun onDeleteClicked(feedId: String) {
        viewModel.hideFeed(feedId)
    }

    override fun onClickReadMore(feedId: String, isReadMore: Boolean, expanded: Boolean) {
        feedController.updateReadMore(feedId, isReadMore, expanded)
    }

    override fun showCauses(causes: List<Cause>) {
        // The presenter's cursor and noMoreFeeds go along with the causes, so the strip knows
        // whether more pages exist.
        causeFeedController.submitCauses(
            causes,
            viewModel.cursor,
            viewModel.noMoreFeeds
        )
        if (viewModel.savedMode) {
            causeFeedController.updateSelected("following")
        } else {
            if (viewModel.searchQuery != null) {
                // Keeps the search selection only if this page contains that cause. The return
                // skips the fallback to "all".
                causes.forEach { cause ->
                    if (cause.id == viewModel.searchQuery) {
                        causeFeedController.updateSelected(viewModel.searchQuery!!)
                        return
                    }
                }
            }
            causeFeedController.updateSelected("all")
        }
    }

    override fun showRefreshing() {
        // Only stops the spinner, if it is showing. It never starts it.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        // A pending refresh reloads the list, unless the resume follows a custom tab; in that case
        // the player is started again instead. Both flags are cleared either way. Example: a
        // refresh event arriving while a custom tab was open is dropped.
        if (refreshHomeFeedPending && !returningFromExternalApp) {
            reloadFeeds()
        } else {
            currentVideoItem?.initializePlayer()
        }
        refreshHomeFeedPending = false
        returningFromExternalApp = false
    }

    override fun onStop() {
        // The player is released both here and in onPause, before the superclass call. onResume
        // starts it again with initializePlayer.
        currentVideoItem?.releasePlayer()
        super.onStop()
    }

    override fun onPause() {
        currentVideoItem?.releasePlayer()
        super.onPause()
    }

    override fun onDestroyView() {
        // Detaches so the presenter stops calling into a binding that no longer exists. The next
        // onViewCreated attaches it again.
        viewModel.detachView()
        super.onDestroyView()
    }

    /**
     * The presenter is detached with each view (onDestroyView) and attached again by the next
     * onViewCreated; the refresh timer and the event subscription end only here.
     */
    override fun onDestroy() {
        viewModel.detachView()
        viewModel.refreshDisposable?.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRefresh() {
        // A swipe has already set isRefreshing by the time this runs. showRefreshing clears it
        // once the presenter reports back.
        if (binding.refreshLayout.isRefreshing) {
            reloadFeeds()
        }
    }

    override fun showLoading() {
        showLoading(view)
    }

    override fun hideLoading() {
        hideLoading(view)
    }

    override fun onError(message: String) {
        // A dialog with a single cancel button. The -1 passes no second button.
        DialogHelper.showMessageDialog(
            requireContext(),
            ResourceUtils.getString(R.string.error_title),
            message,
            R.string.cancel,
            -1,
            false,
            { dialog, _ -> dialog.dismiss() },
            null
        )
    }

    /**
     * Null while the fragment is detached. Callers skip their WorkManager calls in that case.
     */
    override fun getHostContext(): Context? = context

    override fun showTopSection() {
        // Cancels any earlier request and schedules the worker to run after secondsUntilNextHour.
        // Example: a value of 600 runs it about ten minutes later.
        getHostContext()?.let { context ->
            WorkManager.getInstance(context).cancelUniqueWork("REFRESH_HOME_WORKER")
            scheduleHomeRefresh(DateFormatter.secondsUntilNextHour())
        }
    }

    override fun hideTopSection() {
        // Cancels the request without scheduling a new one.
        getHostContext()?.let { context ->
            WorkManager.getInstance(context).cancelUniqueWork("REFRESH_HOME_WORKER")
        }
    }

    override fun setupObservers() {}

    override fun onBackAction() {}

    override fun onRightAction() {}

    /**
     * The reported id is handled as a cause id and goes through the same path as a cause tap.
     */
    override fun onReportClicked(reportedId: String) = applyCauseSelection(reportedId)

    override fun setupViews() {}

    // Applies selected cause filter and reloads feed accordingly.
    override fun applyCauseSelection(selectedCauseId: String) {
        // The endless listener is removed so that no page of the old filter is requested during
        // the switch. showFeeds adds it back once the new first batch arrives.
        binding.feedsList.clearOnScrollListeners()
        showEmptyState = false
        pendingFeeds.clear()

        // "all" clears saved mode and the search query. "following" turns saved mode on. Any other
        // value is passed to the presenter as a cause id, with saved mode and the search query
        // left as they are here.
        when (selectedCauseId) {
            "all" -> {
                viewModel.savedMode = false
                viewModel.searchQuery = null
                viewModel.refresh(true)
            }
            "following" -> {
                viewModel.savedMode = true
                viewModel.refresh(true, null, true)
            }
            else -> {
                viewModel.refresh(true, selectedCauseId, false)
            }
        }

        // The strip highlights the choice at once, while the list shows the placeholder until
        // showFeeds delivers results.
        causeFeedController.updateSelected(selectedCauseId)
        binding.emptyStateLayout.visibility = android.view.View.GONE
        binding.feedsList.visibility = android.view.View.VISIBLE
        feedController.submitFeeds(emptyList(), true, true)
        binding.feedsList.adapter = shimmerAdapter
    }

    // Reloads current cause selection when refresh is triggered.
    private fun reloadFeeds() {
        // The player is released and forgotten, so onResume does not restart a player whose item
        // is about to be replaced.
        currentVideoItem?.releasePlayer()
        currentVideoItem = null
        feedController.submitFeeds(emptyList(), true, true)
        binding.feedsList.adapter = shimmerAdapter
        binding.feedsList.clearOnScrollListeners()
        // Reloads the user as well, which also refreshes the notification badge through showUser.
        viewModel.loadCurrentUser()
        pendingFeeds.clear()
        // Reloads with the current mode. Saved mode asks for followed content, and otherwise
        // refresh(true) is called without a cause id.
        if (viewModel.savedMode) {
            viewModel.refresh(true, null, true)
        } else {
            viewModel.refresh(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeFeed(event: HomeFeedRefreshEvent) {
        // Only marks the reload as pending, because the view may not exist. onResume or
        // onViewCreated carries it out.
        refreshHomeFeedPending = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCause(event: FollowedOrganizationsEvent) {
        // Stored until onViewCreated, which applies the filter through applyCauseFilter. onResume
        // does not look at these values.
        refreshCausePending = true
        pendingCauseFilters = event.causeIds
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkerRefreshHomeFeed(event: HomeRefreshEvent) {
        // Reloads now when a view exists and leaves the flag set, so the next onResume or
        // onViewCreated reloads again unless it follows a custom tab.
        refreshHomeFeedPending = true
        if (view != null) reloadFeeds()
    }
}
