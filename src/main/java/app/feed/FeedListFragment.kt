/*
 * Shows one feed as a vertical list, with placeholder shimmer rows until the presenter delivers
 * items and the controller's adapter takes over. The presenter is attached in onCreate and
 * detached in onDestroy, and between those calls it drives the screen through the FeedView
 * callbacks. Row taps arrive through FeedCallback and do one of three things: open another screen,
 * call the presenter, or patch a single item through the controller. Action-sheet choices come
 * back in onActionSelected and act on currentFeed, which the click handlers set just before they
 * show a sheet. Only one video view is tracked at a time; it is released on pause and stop and
 * initialised again on resume.
 */
package app.feed

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.adapter2.CheckableStringAdapter
import app.ui.adapter2.EndlessScrollListener
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.data.db.entity.Post
import com.brirodex.app.data.db.entity.UserProfile
import com.brirodex.app.ui.main.home.adapter.FeedCallback
import com.brirodex.app.ui.main.home.adapter.HomeFeedController
import com.brirodex.app.ui.main.home.bottomsheet.FeedActionModel
import com.brirodex.app.ui.main.home.bottomsheet.FeedActionSheet
import com.brirodex.app.ui.main.home.bottomsheet.ImpactBreakdownSheet
import com.brirodex.app.ui.main.home.bottomsheet.PickLanguageSheet
import app.binding.FeedBinding
import app.dialog.DialogHelper
import enums.FeedAction
import model.FeedRequest
import errors.ErrorMessage
import events.HomeFeedRefreshEvent
import helpers.ResourceUtils
import helpers.viewBinding as fragmentViewBinding
import kotlin.math.abs
import javax.inject.Inject
import app.data.model.FeedActionItem
import app.di2.openFullPhoto
import app.di2.openFullVideo
import app.di2.openUserProfile as openProfile
import app.di2.openFeedComments
import app.player.VideoPlayerView
import host.EditProfileActivityHost
import app.session.SessionManager
import app.util.PostViewBinder as FeedUtils
import app.util.JsonHelper
import app.util.openCustomTab
import app.util.shareText

class FeedListFragment : Fragment(R.layout.fragment_feed_list), FeedView, FeedCallback,
    FeedActionModel.Callback, PickLanguageSheet.Listener, SwipeRefreshLayout.OnRefreshListener, EditProfileActivityHost {

    /**
     * The factory lambda runs only on first access to viewModel, so viewModelFactory must be
     * injected before onCreate calls attachView, or the lateinit read throws.
     */
    private val viewModel: FeedPresenter by viewModels {
        viewModelFactory
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val binding by fragmentViewBinding(FeedBinding::bind)
    /**
     * Built once with this fragment as its callback, so it outlives view recreation; its adapter
     * replaces the shimmer adapter once data arrives.
     */
    private val feedController = HomeFeedController(this)
    /**
     * Holds the menu entries of the action sheet being shown, not the feed data, and is replaced
     * on every click or long click.
     */
    private var feeds: MutableList<FeedActionItem> = mutableListOf()
    /**
     * The feed the open sheet or translation refers to; onLanguageChanged and the back-to-original
     * branch read it with !!, so they rely on a click having set it first.
     */
    private var currentFeed: Feed? = null

    /**
     * The one video view whose player this fragment manages across lifecycle calls, scrolling and
     * returning from full screen.
     */
    private var currentVideo: VideoPlayerView? = null
    /**
     * Scroll amount summed since the last tap on a video, compared in onScrollChanged against half
     * the list height.
     */
    private var scrollDistance: Int = 0

    /**
     * Stays true until the first showFeeds; after that, a recreated view reattaches the existing
     * controller adapter instead of loading again.
     */
    private var firstLoad: Boolean = true

    private lateinit var feedLayoutManager: LinearLayoutManager
    private lateinit var shimmerAdapter: CheckableStringAdapter
    /**
     * The request type, both listeners and the feed type itself are assigned only by newInstance;
     * any of them may stay null.
     */
    private var feedType: FeedRequest? = null
    private var feedListener: FeedListener? = null
    private var playbackListener: PlaybackListener? = null

    companion object {
        /**
         * Creates the fragment for the given feed type.
         *
         * @param feedType The type of feed to show
         * @param listener Optional FeedListener for content status callbacks
         * @param playbackListener Optional PlaybackListener for video playback callbacks
         */
        fun newInstance(
            feedType: FeedRequest?,
            listener: FeedListener? = null,
            playbackListener: PlaybackListener? = null
        ) = FeedListFragment().apply {
            // apply sets these fields on the fresh instance before it is attached, so onCreate and
            // onViewCreated can already read them.
            this.feedType = feedType
            this.feedListener = listener
            this.playbackListener = playbackListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here and detached in onDestroy, so presenter callbacks can arrive for the whole
        // fragment lifetime, including while the view is gone.
        viewModel.attachView(this)
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    override fun onPause() {
        // Released in both onPause and onStop; onResume initialises the same view again, so the
        // user returns to the same video.
        currentVideo?.releasePlayer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        currentVideo?.initializePlayer()
    }

    override fun onStop() {
        currentVideo?.releasePlayer()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (firstLoad) {
            // The value is copied into a val so the when branches can smart-cast it and read its
            // id.
            when (val type = feedType) {
                is FeedRequest.PostFeedRequest -> {
                    // A single post and an article use placeholder type 0, and every other feed
                    // uses type 2; the type only sizes the shimmer list in setupFeedList.
                    setupFeedList(0)
                    viewModel.loadDetail(type.id)
                }
                is FeedRequest.ArticleFeedRequest -> {
                    setupFeedList(0)
                    viewModel.loadPostDetail(type.id)
                }
                else -> {
                    setupFeedList(2)
                    // With a null feedType nothing is fetched, and the shimmer placeholders stay
                    // on screen.
                    feedType?.let {
                        viewModel.fetchFeeds(it, true)
                    }
                }
            }
        } else {
            // The view is new, so it needs a fresh layout manager; the scroll listener is rebuilt
            // afterwards because it captures feedLayoutManager.
            feedLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.feeds.clearOnScrollListeners()
            binding.feeds.setLayoutManager(feedLayoutManager)
            binding.feeds.setAdapter(feedController.adapter)
            binding.swipeRefresh.setOnRefreshListener(this)
            setupScrollListener()
        }
    }

    override fun showFeeds(feeds: List<Feed>) {
        val binding = binding
        // Notify the listener that feeds are available
        feedListener?.onContentReady()
        binding.emptyPost.visibility = View.GONE
        binding.feeds.visibility = View.VISIBLE
        // Only the first delivery after setupFeedList, clearFeeds or reloadFeed finds the shimmer
        // adapter, so only then does the list swap adapters, jump to the top and get its
        // endless-scroll listener.
        if (binding.feeds.getAdapter() is CheckableStringAdapter) {
            binding.feeds.setAdapter(feedController.adapter)
            // The posted block runs after the adapter swap, and only then is the endless scroll
            // listener attached, if the view still exists (the user may have left the screen).
            binding.feeds.post {
                binding.feeds.scrollToPosition(0)
                if (view != null) setupScrollListener()
            }
        }
        // From here on, onViewCreated takes the reuse branch when the view is recreated.
        firstLoad = false
        firstLoad = false
        // Each feed and its repost target are initialised before the controller sees them.
        feeds.forEach {
            it.init()
            it.repostTarget?.init()
        }
        // Passes the batch together with whether the presenter is on page 1 and whether it has
        // reached the last page.
        feedController.submitFeeds(feeds, viewModel.page == 1, viewModel.endReached)
    }

    override fun clearFeeds() {
        // Showing the shimmer adapter again makes the next showFeeds swap back and reattach the
        // scroll listener.
        binding.feeds.setAdapter(shimmerAdapter)
    }

    override fun showError(errorData: ErrorMessage) {
        // Shows nothing if the fragment is no longer attached to a context.
        getContextOrNull()?.let { context ->
            DialogHelper.showOkDialog(context, errorData.title, errorData.message)
        }
    }

    override fun getContextOrNull() = context

    override fun onError(error: String) {
        // Unlike showError, this uses requireContext, which throws if the fragment is detached.
        DialogHelper.showMessageDialog(
            requireContext(),
            ResourceUtils.getString(R.string.error_title),
            error,
            R.string.cancel,
            -1,
            false,
            { di, _ ->
                di.dismiss()
            },
            null
        )
    }

    override fun onRefresh() {
        // Reloads only while the spinner is showing, which it is when the refresh gesture
        // triggered this call.
        if (binding.swipeRefresh.isRefreshing) {
            reloadFeed()
        }
    }

    override fun stopRefreshing() {
        val swipeRefresh = binding.swipeRefresh
        if (swipeRefresh.isRefreshing) {
            swipeRefresh.setRefreshing(false)
        }
    }

    override fun showEmptyState() {
        // With a listener, the parent decides how to show emptiness and the list is left alone;
        // without one, scroll listeners are removed so no more pages are requested.
        if (feedListener != null) {
            feedListener?.onContentEmpty()
        } else {
            binding.feeds.clearOnScrollListeners()
            binding.feeds.visibility = View.GONE
            binding.emptyPost.visibility = View.VISIBLE
        }
    }

    /**
     * Marks the first visible post as seen when scrolling stops and loads the next page at the end of the list.
     */
    private fun setupScrollListener() {
        // Clearing first keeps repeated calls from stacking several endless-scroll listeners.
        binding.feeds.clearOnScrollListeners()
        binding.feeds.addOnScrollListener(object : EndlessScrollListener(feedLayoutManager) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs once per scroll, when the
                // list comes to rest.
                if (newState == 0) {
                    val firstVisible = feedLayoutManager.findFirstVisibleItemPosition()
                    feedController.getFeed(firstVisible)?.let { feed ->
                        // Only posts of other users that were not seen yet are marked
                        if (feed.post != null && !feed.post!!.isSeen && feed.user != null &&
                            feed.user!!.id != SessionManager.instance.getUserProfileId()
                        ) {
                            // Sends only the post id to the presenter; the item's visual seen
                            // state is changed separately through hideFeed.
                            viewModel.hidePost(feed.post!!.id)
                        }
                    }
                }
            }

            // The type argument is ignored; later pages are fetched without the true flag that
            // first loads and reloads pass.
            override fun onLoadMore(type: Int) {
                feedType?.let {
                    if (!viewModel.endReached) {
                        viewModel.fetchFeeds(it)
                    }
                }
            }
        })
    }

    override fun onFeedItemClicked(post: Post) {
        ImpactBreakdownSheet.newInstance(post)
            .show(childFragmentManager, "impact_breakdown_fragment")
    }

    /**
     * currentFeed is set even when the menu comes back empty and no sheet is shown.
     */
    override fun onFeedClicked(feed: Feed) {
        currentFeed = feed
        feeds.clear()
        feeds = FeedUtils.buildOwnerMenu(feed)
        if (feeds.isNotEmpty()) {
            FeedActionSheet.newInstance(feeds, this).show(childFragmentManager, "feed_action_fragment")
        }
    }

    override fun onFeedLongClicked(feed: Feed) {
        currentFeed = feed
        feeds.clear()
        // A long click offers the share options instead of the owner menu, but both land in
        // onActionSelected.
        feeds = FeedUtils.buildShareOptions(feed)
        if (feeds.isNotEmpty()) {
            FeedActionSheet.newInstance(feeds, this).show(childFragmentManager, "feed_action_fragment")
        }
    }

    override fun onWayvClicked(user: UserProfile?) {
        if (user == null) return
        // Tapping the author on the feed of that same user does nothing; for example, on the feed
        // of user 42, a tap on user 42 returns early.
        if ((feedType is FeedRequest.UserFeedRequest) && (feedType as? FeedRequest.UserFeedRequest)?.id == user.id) {
            return
        }

        openProfile(
            user.id,
            user.fullName,
            user.profileImage?.image?.small
        )
    }

    override fun onProfileClicked(id: String) {
        // Opens the comments screen for the given id.
        openFeedComments(id)
    }

    override fun showLoading() {
        // Loading pauses the host's playback, and hideLoading reports it as started again.
        playbackListener?.onPlaybackPaused()
    }

    override fun hideLoading() {
        playbackListener?.onPlaybackStarted()
    }

    override fun onAttachmentClicked(currentItem: VideoPlayerView) {
        // The scroll counter is reset, and any previous video is reset before the new one is
        // tracked, so only one video is handled at a time.
        scrollDistance = 0
        if (currentItem != currentVideo) {
            currentVideo?.resetPlayback()
            currentVideo = currentItem
        }
    }

    override fun onMediaClicked(
        position: Long,
        url: String?,
        isPlaying: Boolean,
        currentItem: VideoPlayerView
    ) {
        scrollDistance = 0
        if (currentItem != currentVideo) {
            currentVideo?.resetPlayback()
            currentVideo = currentItem
        }
        // Opens the full-screen player with the inline player's position and playing state.
        openFullVideo(position, url, isPlaying, true)
    }

    override fun showShareLink(id: String, url: String) {
        // The share count is bumped locally right after the share intent is launched, without
        // waiting for a reload.
        requireActivity().shareText(url)
        feedController.updateShareCount(id)
    }

    override fun onClickReadMore(feedId: String, isTruncated: Boolean, isExpand: Boolean) {
        feedController.updateReadMore(feedId, isTruncated, isExpand)
    }

    override fun onHashtagClicked(feedId: String) {
        feedController.releasePostPhotoAndVideo(feedId)
    }

    override fun countClickThrough(id: String) {
        feedController.updateClickThroughCount(id)
    }

    override fun onGalleryClicked(feedId: String, videoPlayers: List<VideoPlayerView>?, isPrimaryGallery: Boolean) {
        feedController.updatePostPhotoAndVideo(feedId, videoPlayers, isPrimaryGallery)
    }

    override fun onTagClicked(id: String) {
        // Not handled in this screen
    }

    override fun onAuthorClicked(id: String) {
        // Asks the presenter to boost the post; showBoosted later updates the item through the
        // controller.
        viewModel.boostPost(id)
    }

    override fun applyFeedAction(id: String, action: FeedAction) {
        // Listeners are removed first so no page is requested while the action's result is
        // applied.
        binding.feeds.clearOnScrollListeners()
        // Deleting the single post this screen shows closes the screen, since nothing is left to
        // display.
        if (feedType is FeedRequest.PostFeedRequest && action == FeedAction.DELETE_POST) {
            findNavController().popBackStack()
        } else if ((feedType is FeedRequest.UserFeedRequest) && (feedType as? FeedRequest.UserFeedRequest)?.id == id && action == FeedAction.BLOCK_USER) {
            // Blocking the user whose own feed is open posts a home refresh event through EventBus
            // instead of reloading this list.
            org.greenrobot.eventbus.EventBus.getDefault().post(HomeFeedRefreshEvent())
        } else if (feedType != null) {
            // Any other action reloads this feed from its first page.
            viewModel.fetchFeeds(feedType!!, true)
        }
    }

    override fun onCommentClicked(id: String, name: String) {
        // Opening the organization whose feed is already shown does nothing.
        if ((feedType is FeedRequest.OrganizationFeedRequest) && (feedType as? FeedRequest.OrganizationFeedRequest)?.id == id) {
            return
        }
        val bundle = Bundle().apply {
            putString("CAUSE_ID", id)
        }
        findNavController().navigate(R.id.openOrganizationProfileScreen, bundle)
    }

    override fun onReplyClicked(id: String, name: String) {
        if ((feedType is FeedRequest.CauseFeedRequest) && (feedType as? FeedRequest.CauseFeedRequest)?.id == id) {
            return
        }
        val bundle = Bundle().apply {
            putString("CAUSE_ID", id)
            putString("CAUSE_NAME", name)
        }
        // Navigates with the cause id and name, unless that cause's feed is already shown.
        findNavController().navigate(R.id.openCauseProfileScreen, bundle)
    }

    override fun onFeedActionClicked(feed: Feed?, postLanguage: String, deviceLanguage: String) {
        if (feed == null) return
        currentFeed = feed
        // The same action toggles: translated content is reverted locally without a request, and
        // otherwise the presenter translates.
        if (currentFeed?.post?.isTranslatedContent == true) {
            // revert back to the original message
            feedController.backToOriginalContent(feed.id)
            return
        }
        viewModel.translateFeedPost(feed, postLanguage, deviceLanguage)
    }

    override fun onDeleteClicked(id: String) {
        // Records a click-through for the id; countClickThrough later updates the item's count.
        viewModel.recordClickThrough(id)
    }

    override fun showBoosted(id: String) {
        feedController.updateBoostStatus(id)
    }

    override fun hideFeed(id: String) {
        feedController.updatePostSeenStatus(id)
    }

    override fun onLanguageChanged(originalMessage: String?, translatedMessage: String?, language: String?) {
        // Called back by PickLanguageSheet, which is only shown after the translate branch has
        // checked currentFeed.
        feedController.updateFeedTranslatedContent(currentFeed!!.id, originalMessage, translatedMessage, language)
    }

    /**
     * Callback for handling user actions from the feed action bottom sheet.
     * This method is called when the user selects an action from the bottom sheet.
     *
     * For translations:
     * - Formats the post and, if present, the reposted post
     * - Gets the language of the reposted post and the current translated language
     * - Shows the PickLanguageSheet with this content
     *
     * @param name The name of the selected action
     */
    override fun onActionSelected(name: String) {
        // Dispatches on the localized label, so menu labels from FeedUtils must match these string
        // resources exactly; an unmatched name does nothing.
        when {
            name == ResourceUtils.getString(R.string.share_post_in_feed) -> {
                val bundle = Bundle().apply {
                    putBoolean("IS_REPOST", true)
                    // Hands the serialized feed to the create-post screen as the target of the
                    // repost.
                    putString("REPOST_FEED", FeedUtils.serializeFeed(currentFeed))
                }
                findNavController().navigate(R.id.openCreatePostFragment, bundle)
            }
            name == ResourceUtils.getString(R.string.share_externally) -> {
                // Safe call to get post ID before sharing
                currentFeed?.post?.let { post ->
                    viewModel.getShareLink(post.id)
                }
                // A feed that has both a post and an article requests two share links; the article
                // call passes true, and each result reaches showShareLink.
                currentFeed?.article?.let { article ->
                    viewModel.getShareLink(article.id, true)
                }
            }
            name == ResourceUtils.getString(R.string.delete_post) -> {
                // Nothing is deleted until the red Delete button is confirmed.
                DialogHelper.showMessageDialog(requireContext(), "", ResourceUtils.getString(R.string.delete_this_post_confirm), R.string.delete, R.string.cancel,false,  { dialog, _ ->
                    onDeleteConfirmed(dialog)
                }, null,ResourceUtils.getColor(R.color.color_red_E73D3D))
            }
            name == ResourceUtils.getString(R.string.report_post) -> {
                currentFeed?.post?.let { post ->
                    viewModel.performFeedAction(post.id, FeedAction.REPORT_POST)
                }
            }
            name == ResourceUtils.getString(R.string.block_user) -> {
                currentFeed?.user?.let { user ->
                    viewModel.performFeedAction(user.id, FeedAction.BLOCK_USER)
                }
            }
            name == ResourceUtils.getString(R.string.translate) -> {
                val feed = currentFeed ?: return
                val data = FeedUtils.formatContent(feed.post)
                // Repost text and language are filled only when the repost target has a post, and
                // the current language only when the post was already translated.
                val repostData = if (feed.repostTarget?.post != null) FeedUtils.formatContent(feed.repostTarget?.post) else null
                val repostLanguage = if (feed.repostTarget?.post != null) feed.repostTarget!!.post!!.language else null
                val currentLanguage = if (feed.post?.translatedLanguage != null) feed.post!!.translatedLanguage!! else null
                PickLanguageSheet.newInstance(data, repostData, repostLanguage, currentLanguage, this).show(childFragmentManager, "pick_language_fragment")
                return
            }
            name == ResourceUtils.getString(R.string.back_to_original_translation) -> {
                feedController.backToOriginalContent(currentFeed!!.id)
            }
        }
    }

    private fun setupFeedList(type: Int) {
        val context = requireContext()
        val layoutInflater = layoutInflater
        // The placeholder count comes from the type argument and fills the shimmer adapter shown
        // until real feeds arrive.
        val placeholders: ArrayList<String> = JsonHelper.createEmptyList(type)
        shimmerAdapter = CheckableStringAdapter(context, layoutInflater, placeholders, true)
        feedLayoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        binding.feeds.setLayoutManager(feedLayoutManager)
        binding.feeds.setAdapter(shimmerAdapter)
        binding.feeds.setItemAnimator(null)
        binding.feeds.setOnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
        // A single post cannot be refreshed; every other feed refreshes through onRefresh.
        if (feedType is FeedRequest.PostFeedRequest) {
            binding.swipeRefresh.setEnabled(false)
        } else {
            binding.swipeRefresh.setEnabled(true)
            binding.swipeRefresh.setOnRefreshListener(this)
        }
    }

    private fun onScrollChanged(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Runs only while a video is tracked. Each event adds oldScrollY, and the video is reset
        // once the absolute sum passes half the view height. For example, with a 1200 px list the
        // limit is 600, so two events of 350 reach 700 and trigger a reset. The sum is not cleared
        // here, so later events keep resetting until a video tap sets it to 0.
        currentVideo?.let { currentVideo ->
            scrollDistance += oldScrollY
            if (abs(scrollDistance) > view.measuredHeight / 2) {
                currentVideo.resetPlayback()
            }
        }
    }

    /**
     * Handles the confirmation of post deletion.
     * This is called when the user confirms they want to delete a post
     * through the confirmation dialog.
     *
     * @param dialog The dialog interface that triggered the confirmation
     */
    private fun onDeleteConfirmed(dialog: DialogInterface) {
        // Deletes only when the current feed has a post; the dialog is dismissed either way.
        currentFeed?.post?.let { post ->
            // Perform the delete action with the post ID
            viewModel.performFeedAction(post.id, FeedAction.DELETE_POST)
        }

        dialog.dismiss()
    }

    private fun reloadFeed() {
        // Reports resumed playback, then drops the video and shows the shimmer, so the next
        // showFeeds swaps back and reattaches the scroll listener.
        playbackListener?.onPlaybackResumed()
        currentVideo?.releasePlayer()
        currentVideo = null
        binding.feeds.setAdapter(shimmerAdapter)
        // Prevents load-more requests for the old list while the first page is reloaded.
        binding.feeds.clearOnScrollListeners()
        feedType?.let {
            viewModel.fetchFeeds(it, true)
        }
    }

    override fun onShareClicked(url: String) {
        requireActivity().openCustomTab(url)
    }

    override fun onReportClicked(id: String) {
        // Not handled in this screen
    }

    override fun onLikeClicked(imageSize: String?) {
        // Opens the full-screen photo view with the given image value.
        openFullPhoto(imageSize)
    }

    override fun onImageClicked(url: String) {
        requireActivity().openCustomTab(url)
    }

    /**
     * Restores the video position and playing state and updates comment counts
     * when returning from other screens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 599 restores the tracked video; a missing position extra reads as 1, and a null
        // data skips both steps.
        if (requestCode == 599) {
            val newVideoPosition = data?.getLongExtra("VIDEO_CURRENT_POSITION", 1)
            val newPlayingState = data?.getBooleanExtra("VIDEO_IS_PLAYING", false)
            // Step 1: Seek to the saved position
            newVideoPosition?.let { position ->
                currentVideo?.setCurrentPosition(position)
            }
            // Step 2: Restore the playing state
            if (newPlayingState == true) {
                // Playback restarts only when the returned state was explicitly playing.
                currentVideo?.startPlayback()
            }
        }
        if (requestCode == 4460) {
            val commentsId = data?.getStringExtra("FEED_ID") ?: ""
            val commentsNumber = data?.getIntExtra("FEED_COMMENT_NUMBER", 0) ?: 0

            // The count changes only for a non-empty id and a positive number, so a return without
            // extras leaves the item unchanged.
            if(commentsId.isNotEmpty() && commentsNumber > 0){
                feedController.updateCommentCount(commentsId, commentsNumber)
            }
        }
    }

    /**
     * Feed Lifecycle Listener Interface
     * Notified when feeds are loaded or when there is nothing to show
     */
    interface FeedListener {
        fun onContentReady()           // Called when feeds are loaded
        fun onContentEmpty()           // Called when no feeds available
    }

    /**
     * Playback Listener Interface
     * Notified of video playback events of the feed
     */
    interface PlaybackListener {
        /**
         * showLoading reports paused, hideLoading reports started, and reloadFeed reports resumed.
         */
        fun onPlaybackPaused()
        fun onPlaybackResumed()
        fun onPlaybackStarted()
    }

}
