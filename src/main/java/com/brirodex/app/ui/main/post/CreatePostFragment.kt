/*
 * Lets the user write a post or repost with text, user mentions, up to three photos or videos, an
 * optional organization and a link preview, then submits it through CreatePostPresenter. onCreate
 * restores saved media URIs and reads repost arguments, and onViewCreated wires the views, the
 * saved-state results from the media picker and the choose-cause screen, and the submit button
 * state. Pressing post saves the caption and opens the choose-cause screen. When that screen
 * returns with its post flag set, the fragment either creates the post at once or uploads media
 * first and builds the request in onMediaSelected. Video players are released and re-created
 * across pause, resume, stop and view destruction.
 */
package com.brirodex.app.ui.main.post

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirodex.app.R
import com.brirodex.app.api.response.LinkPreviewResponse
import com.brirodex.app.base.ui.FontTextView
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.data.db.entity.Organization
import com.brirodex.app.data.db.entity.User
import com.brirodex.app.data.db.entity.UserProfile
import app.binding.PostCreateBinding
import com.brirodex.app.ui.main.post.adapter.user_tag.UserTagController
import com.brirodex.app.ui.main.post.adapter.user_tag.UserTagCallback
import com.yalantis.ucrop.UCrop

import ui.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import app.post.CreatePostPresenter
import createpost.CreatePostView
import app.dialog.DialogHelper
import events.HomeFeedRefreshEvent
import helpers.ResourceUtils
import helpers.viewBinding
import app.post.model.AssetOrder
import app.post.model.CreatePostRequest
import app.post.model.RepostTarget
import app.di2.openFullVideo
import app.organization.OrganizationFragment
import app.organizations2.OrganizationAdapter
import app.player.VideoPlayerView
import io.reactivex.disposables.CompositeDisposable
import utils.FeedParser
import app.util.ImageLoader
import app.util.MediaUtils
import app.util.MentionHelper
import app.util.WebUrlParser
import app.util.hideKeyboard

import androidx.appcompat.content.res.AppCompatResources

class CreatePostFragment : BaseFragment(), CreatePostView,
    OrganizationFragment.OrganizationSelectCallback, UserTagCallback {

    private val binding by viewBinding(PostCreateBinding::bind)
    private val viewModel by viewModels<CreatePostPresenter> { viewModelFactory }
    private var isViewDestroyed = false
    /**
     * Organization picked through the OrganizationFragment dialog; it is kept apart from
     * viewModel.selectedOrganization, which the inline list sets, and it alone feeds the request's
     * organization id and the submit button state.
     */
    private var selectedOrganization: Organization? = null

    /**
     * Original URI of the photo being cropped, so onActivityResult can swap it for the cropped
     * copy.
     */
    private var pendingCropUri: Uri? = null
    /**
     * Player whose full-screen or stop action was used last; the lifecycle callbacks release and
     * re-create only this player.
     */
    private var pendingVideo: VideoPlayerView? = null

    private lateinit var recyclerViewOrganizationAdapter: OrganizationAdapter

    private var isRepost = false
    private var feed: Feed? = null

    override fun getContentLayoutRes() = R.layout.fragment_create_post

    private lateinit var subscription: CompositeDisposable

    /**
     * Hash sets drop duplicate URIs but do not keep selection order, so views and asset order
     * follow the set's iteration order.
     */
    private val selectedPhotos = HashSet<Uri>()
    private val selectedVideos = HashSet<Uri>()

    private var assetIds = arrayListOf<String>()
    private var videoIds = arrayListOf<String>()
    private var caption = ""
    /**
     * Nullable because Bundle.getStringArrayList can return null when the choose-cause result has
     * no list.
     */
    private var selectedCauses: ArrayList<String>? = arrayListOf()
    private var organizations = listOf<Organization>()

    /**
     * Holds only the video players built in refreshMediaViews, so onDestroyView can release each
     * of them.
     */
    private var mediaViews: List<VideoPlayerView?> = arrayListOf()

    private val userTagController = UserTagController(this)
    /**
     * Passed to MentionHelper with taggedUsers so mention edits in the text keep both in step;
     * copied into each request with toMap.
     */
    private val userTagMap = mutableMapOf<Int, User>()
    private val taggedUsers = mutableListOf<User>()


    private fun setupOrganizationPicker() {
        binding.addCompanyNonprofitLayout.setOnClickListener {
            // The dialog reports back through onOrganizationSelected, since this fragment is
            // passed as the callback.
            val organizationFragment = OrganizationFragment.newInstance(this)
            organizationFragment.show(childFragmentManager, "organization_fragment")
        }
    }

    private fun setupBackButton(view: View) {
        view.findViewById<ImageButton>(R.id.ibButtonBack)?.apply {
            setImageResource(R.drawable.ic_close_radius)
            isVisible = true
            setOnClickListener {
                // Keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                requireActivity().hideKeyboard()
                onBackAction()
            }
        }
    }

    /**
     * Shows the company row only while an organization is set, and loads its small logo with a
     * fallback drawable; the remove button clears the field and re-checks the submit button.
     */
    private fun bindSelectedOrganization() {
        binding.companyLayout.apply {
            if (selectedOrganization != null) {
                isVisible = true
                with(binding) {
                    companyNameText.text = selectedOrganization?.name
                    selectedOrganization?.logo?.let {
                        ImageLoader.loadImage(
                            companyLayout.context,
                            it.image?.small,
                            avatarCompanyImage,
                            AppCompatResources.getDrawable(
                                requireContext(),
                                R.drawable.ic_empty_organization
                            )
                        )
                    }
                }
            } else isVisible = false
        }
        binding.removeImage.setOnClickListener {
            binding.companyLayout.isVisible = false
            selectedOrganization = null
            updateSubmitButton()
        }
    }

    private fun setupToolbar(view: View, title: String) {
        view.findViewById<ConstraintLayout>(R.id.actionbar)?.apply {
            isVisible = true
            setBackgroundColor(requireActivity().getColor(R.color.white))
        }
        view.findViewById<FontTextView>(R.id.tvTitleToolbar).text = title
    }

    private fun setupOrganizationList() {
        recyclerViewOrganizationAdapter = OrganizationAdapter()
        // The list is read from the view model once here; loadOrganizations is called later in
        // onViewCreated.
        organizations = viewModel.getOrganizationList()
        recyclerViewOrganizationAdapter.setOrganizations(organizations.toMutableList())
        binding.organizationsList.apply {
            adapter = recyclerViewOrganizationAdapter
            layoutManager = LinearLayoutManager(context)
        }

        recyclerViewOrganizationAdapter.setOnItemClickListener { organization ->
            collapseOrganizations()

            Glide.with(requireActivity())
                .load(organization.logo?.image?.small ?: R.drawable.impact_logo_round)
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .into(binding.avatarProfileImage)

            // Case-insensitive match on "Profile" switches the view model to profile mode, and
            // only non-profile picks are stored as the view model's organization.
            viewModel.profileMode = organization.type.equals("Profile", true)

            if (!viewModel.profileMode) {
                viewModel.selectedOrganization = organization
            }
        }
    }

    /**
     * Keeps the suggestion list at one 40sdp row per item, capped at three rows; for example 2
     * items give 2 rows, 5 items give 3 rows, and 0 items give a height of 0.
     */
    private fun setupUserTagList() = with(binding) {
        userTagsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        userTagsList.adapter = userTagController.adapter
        userTagsList.itemAnimator = null
        userTagsList.viewTreeObserver.addOnGlobalLayoutListener {
            val layoutParams = userTagsList.layoutParams
            val previousHeight = layoutParams.height

            if (userTagController.adapter.itemCount <= 3) {
                layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen._40sdp) *
                        userTagController.adapter.itemCount
            } else layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen._40sdp) * 3

            // Set again only on a change: each set asks for a new layout, which calls this again.
            if (layoutParams.height != previousHeight) userTagsList.layoutParams = layoutParams
        }
    }

    private fun expandOrganizations() {
        binding.dropDownButton.setImageResource(R.drawable.ic_up)
        binding.organizationsList.visibility = View.VISIBLE
    }

    private fun collapseOrganizations() {
        binding.dropDownButton.setImageResource(R.drawable.ic_down)
        binding.organizationsList.visibility = View.GONE
    }

    /**
     * Restores the organization avatar after returning from another screen; in profile mode or
     * with no organization the avatar is left as it is.
     */
    private fun loadOrganizationLogo() {
        if (!viewModel.profileMode) {
            if (viewModel.selectedOrganization != null) {
                Glide.with(requireContext())
                    .load(
                        viewModel.selectedOrganization?.logo?.image?.small
                            ?: R.drawable.impact_logo_round
                    )
                    .dontAnimate()
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.avatarProfileImage)
            }
        }
    }

    private fun onToggleOrganizations() {
        if (binding.organizationsList.visibility == View.VISIBLE) {
            collapseOrganizations()
        } else {
            expandOrganizations()
        }
    }

    private fun readArguments() {
        arguments?.apply {
            isRepost = getBoolean("IS_REPOST", false)
            // The feed arrives as a string argument and is turned into a Feed by FeedParser.
            feed = FeedParser.toFeed(getString("REPOST_FEED"))
        }
    }

    /**
     * Listens on this back stack entry for the media picker's result, a pair whose first list is
     * added to videos and second to photos.
     */
    private fun observeAddMedia() {
        val navController = findNavController()

        navController.currentBackStackEntry?.let { entry ->
            entry.savedStateHandle.getLiveData<Pair<ArrayList<Uri>, ArrayList<Uri>>>("KEY_ADD_MEDIA").observe(viewLifecycleOwner) { result ->
                if (selectedPhotos.size + selectedVideos.size + result.first.size + result.second.size > 3) {
                    context?.let { context ->
                        DialogHelper.showMessageDialog(
                            context,
                            ResourceUtils.getString(R.string.error_limit_media_title),
                            ResourceUtils.getString(R.string.error_limit_media),
                            R.string.ok, -1, true
                        )
                    }
                } else {
                    result.first.forEach { selectedVideos.add(it) }
                    result.second.forEach { selectedPhotos.add(it) }
                }

                // Views are rebuilt in both branches, and the key is removed so the same result is
                // not handled again when the observer is next attached.
                refreshMediaViews()
                entry.savedStateHandle.remove<Pair<ArrayList<Uri>, ArrayList<Uri>>>("KEY_ADD_MEDIA")
            }
        }
    }

    fun setupListeners() = with(binding) {
        binding.addPhotoVideoLayout.setOnClickListener {
            // Equality check: exactly three selected items block the picker, and the picker's
            // result is checked again against the same limit.
            if (selectedPhotos.size + selectedVideos.size == 3) {
                context?.let { context ->
                    DialogHelper.showMessageDialog(
                        context,
                        ResourceUtils.getString(R.string.error_limit_media_title),
                        ResourceUtils.getString(R.string.error_limit_media),
                        R.string.ok, -1, true
                    )
                }
            } else {
                findNavController().navigate(R.id.openAddPhotoVideoScreen)
            }
        }

        dropDownButton.setOnClickListener { onToggleOrganizations() }

        editTextPost.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The flag is set when MentionHelper edits the text itself and in onDestroyView,
                // so the next text change it causes, or the first one after the view comes back,
                // skips mention handling once and resets the flag.
                if (isViewDestroyed) {
                    isViewDestroyed = false
                    return
                }

                s?.let {
                    // Searches users for the mention being typed through the presenter, and clears
                    // the suggestion list when there is nothing to search.
                    MentionHelper.handleMentionInput(
                        binding.editTextPost,
                        subscription,
                        { viewModel.searchUsers(it) },
                        { showUserSuggestions(emptyList(), "") }
                    )

                    // count - before is the net change in length at start, used to shift or drop
                    // stored mentions after an edit.
                    MentionHelper.updateMentions(
                        binding.editTextPost,
                        userTagMap,
                        taggedUsers,
                        start,
                        count - before,
                        {
                            isViewDestroyed = true
                        }
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The hint is blanked while there is text and restored when the field is empty.
                editTextPost.setHint(
                    if (s.toString().isNotEmpty()) "" else getString(R.string.text_create_holder),
                )

                updateSubmitButton()

                // Only the last URL in the text is previewed; with no URL the stored page is
                // cleared and the card is hidden.
                val lastUrl = WebUrlParser.findLastUrl(s.toString())

                if (!lastUrl.isNullOrEmpty()) {
                    viewModel.openUrl(lastUrl)
                } else {
                    viewModel.page = null
                    linkPreviewCard.visibility = View.GONE
                }
            }
        })

        // Pressing post goes to the choose-cause screen first; the post itself is sent from
        // observeChooseCauseResult when that screen returns.
        binding.postWayButton.setOnClickListener { openChooseCause() }
        binding.layoutRoot.setOnClickListener { activity?.let { it.hideKeyboard() } }
        binding.feedRepostView.setOnClickListener { activity?.let { it.hideKeyboard() } }
        binding.overlayRepostView.setOnClickListener { activity?.let { it.hideKeyboard() } }
    }

    /**
     * Users already tagged are left out, and the list is hidden when no one is left or the text is
     * blank.
     */
    override fun showUserSuggestions(users: List<User>, keyword: String) {
        val filteredUsers = arrayListOf<User>()

        users.forEach { user ->
            if (!taggedUsers.contains(user)) {
                filteredUsers.add(user)
            }
        }

        if (filteredUsers.isNotEmpty() && binding.editTextPost.text.toString().trim().isNotEmpty()) {
            userTagController.submit(filteredUsers, keyword)
            binding.userTagsList.isVisible = true
            binding.divider.isVisible = true
        } else {
            binding.userTagsList.isVisible = false
            binding.divider.isVisible = false
        }
    }

    /**
     * On adding a mention the flag is set so the text change made by MentionHelper skips the
     * mention handling in onTextChanged.
     */
    override fun onUserTagClicked(user: User, keyword: String) {
        MentionHelper.addMention(
            taggedUsers,
            user,
            binding.editTextPost,
            userTagMap
        ) {
            isViewDestroyed = true
        }
    }

    /**
     * The card is shown on the first preview; the title uses the page description, or an empty
     * string when there is none.
     */
    override fun onLinkPreviewLoaded(linkPreview: LinkPreviewResponse) {
        binding.linkPreviewCard.apply {
            if (visibility == View.GONE) visibility = View.VISIBLE
        }

        binding.previewLink.setTitle(linkPreview.metadata.description ?: "")

        linkPreview.metadata.image?.let { image ->
            binding.previewLink.loadImage(requireContext(), image)
        }
    }

    /**
     * The button turns active and clickable once there is any text, any photo or video, or an
     * organization; otherwise it is inactive and clicks are ignored.
     */
    private fun updateSubmitButton() = with(binding) {
        if (editTextPost.text.toString().isNotEmpty()
            || selectedPhotos.isNotEmpty()
            || selectedVideos.isNotEmpty()
            || selectedOrganization != null
        ) {
            postWayButton.apply {
                setBackgroundResource(R.drawable.bg_button_primary_active)
                isClickable = true
            }
        } else {
            postWayButton.apply {
                setBackgroundResource(R.drawable.bg_button_primary_inactive)
                isClickable = false
            }
        }
    }

    override fun onUserProfileLoaded(profile: UserProfile?) {
        profile?.profileImage?.image?.let { profileImage ->
            Glide.with(requireActivity())
                .load(profileImage.small)
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .into(binding.avatarProfileImage)
        }
    }

    /**
     * Reads the choose-cause result once and removes it right away, so returning to this screen
     * again does not post twice.
     */
    private fun observeChooseCauseResult() {
        val result = findNavController().currentBackStackEntry
        result?.savedStateHandle?.let { savedStateHandle ->
            val chooseCauseBundle = savedStateHandle.get<Bundle>("CHOOSE_CAUSE_BUNDLE")
            savedStateHandle.remove<Bundle>("CHOOSE_CAUSE_BUNDLE")
            loadOrganizationLogo()
            var isPostButtonClicked = false

            chooseCauseBundle?.let {
                selectedCauses = it.getStringArrayList("SELECTED_CAUSE_LIST")
                isPostButtonClicked = it.getBoolean("IS_POST_BUTTON_CLICKED", false)
            }

            // With no media the post is created at once; with media they are uploaded first and
            // the request is built in onMediaSelected once the ids arrive.
            if (isPostButtonClicked) {
                if (selectedPhotos.size + selectedVideos.size == 0) {
                    // The caption comes from the field saved in openChooseCause, not from the live
                    // text box.
                    viewModel.createPost(
                        CreatePostRequest(
                            images = selectedCauses,
                            text = caption,
                            organization = selectedOrganization?.id,
                            actionInstance = buildActionInstance(),
                            userTagIds = taggedUsers.map { user -> user.id },
                            userTagMap = userTagMap.toMap()
                        )
                    )
                } else {
                    if (context != null) {
                        activity?.let { hostActivity ->
                            viewModel.uploadMedia(
                                hostActivity,
                                selectedPhotos,
                                selectedVideos
                            )
                        }

                    }

                }
            }
        }
    }

    /**
     * For a repost, binds the original target when the feed wraps one, else the feed itself, using
     * the post view for posts and the other feed view for articles.
     */
    private fun setupRepostView() {
        if (isRepost) {
            feed?.let {
                if (it.post != null) {
                    with(binding.feedRepostView) {
                        isVisible = true
                        feed?.let { feed ->
                            bind(
                                feed.repostTarget ?: feed,
                                null,
                                null,
                                isDetail = true
                            )
                        }
                    }
                } else if (feed?.article != null) {
                    with(binding.wayvFeed) {
                        isVisible = true
                        feed?.let { feed ->
                            val finalFeed = feed.repostTarget ?: feed
                            bind(
                                finalFeed,
                                true,
                                null
                            )
                        }
                    }
                }

                // Reposts hide the organization dropdown and move the left guideline to 17% of the
                // width.
                binding.dropDownButton.isVisible = false
                binding.leftGuideline.setGuidelinePercent(0.17f)
            }
        }
    }

    /**
     * Chooses what a repost points at: an article gives the feed id as "action"; a post with a
     * repost target gives the post's repostTarget as "action"; a post with an action instance
     * gives that as "action"; a plain post gives its own id as "post"; a non-repost gives null.
     */
    private fun buildActionInstance(): RepostTarget? {
        return if(!isRepost) {
            null
        } else if (feed?.article != null) {
            RepostTarget(
                id = feed?.id,
                type = "action"
            )
        } else if (feed?.post != null) {
            if (feed?.post?.actionInstance != null) {
                if (feed?.repostTarget != null) {
                    RepostTarget(
                        id = feed?.post?.repostTarget,
                        type = "action"
                    )
                } else {
                    RepostTarget(
                        id = feed?.post?.actionInstance,
                        type = "action"
                    )
                }
            } else {
                if (feed?.repostTarget != null) {
                    RepostTarget(
                        id = feed?.post?.repostTarget,
                        type = "action"
                    )
                } else {
                    RepostTarget(
                        id = feed?.post?.id,
                        type = "post"
                    )
                }
            }
        } else {
            null
        }
    }

    /**
     * Rebuilds the whole media row from the two sets, videos first and then photos; with no media
     * it does nothing, so the row keeps its current visibility.
     */
    private fun refreshMediaViews() = with(binding.photoVideoScroll) {
        if (selectedPhotos.size + selectedVideos.size > 0) {
            isVisible = true

            updateSubmitButton()
            mediaViews = arrayListOf()
            binding.mediaLayout.removeAllViews()

            selectedVideos.forEach { uri ->
                val videoPlayerView = getViewContext()?.let { VideoPlayerView(it) }

                videoPlayerView?.loadVideo(uri)
                videoPlayerView?.setOnCloseClickListener {
                    selectedVideos.remove(uri)
                    binding.mediaLayout.removeView(videoPlayerView)
                    // A removed video is also dropped from mediaViews so onDestroyView does not
                    // release it a second time.
                    mediaViews = mediaViews.filterNot { it == videoPlayerView }

                    if (selectedVideos.isEmpty() && selectedPhotos.isEmpty()) {
                        binding.photoVideoScroll.isVisible = false
                    }
                    updateSubmitButton()
                }
                videoPlayerView?.setOnTimeClickListener { contentPosition, isPlaying ->
                    pendingVideo = videoPlayerView

                    // Other videos are reset before full-screen playback so only one player runs.
                    repeat(binding.mediaLayout.childCount) { index ->
                        val videoView = binding.mediaLayout.getChildAt(index)

                        if (videoView != videoPlayerView && videoView is VideoPlayerView) {
                            videoView.apply { resetPlayback() }
                        }
                    }
                    // The player's toString is passed along with the position and playing state,
                    // and onActivityResult puts the returned position back on pendingVideo.
                    this@CreatePostFragment.openFullVideo(contentPosition, videoPlayerView.toString(), isPlaying)
                }

                videoPlayerView?.setOnStopClickListener {
                    pendingVideo = videoPlayerView

                    repeat(binding.mediaLayout.childCount) { index ->
                        val videoView = binding.mediaLayout.getChildAt(index)

                        if (videoView != videoPlayerView && videoView is VideoPlayerView) {
                            videoView.apply { resetPlayback() }
                        }
                    }
                }

                binding.mediaLayout.addView(videoPlayerView)
                mediaViews = mediaViews.plus(videoPlayerView)
            }

            selectedPhotos.forEach { uri ->
                val videoPlayerView = getViewContext()?.let { VideoPlayerView(it) }

                videoPlayerView?.showThumbnail(uri, hideActions = false)
                videoPlayerView?.setOnPlayClickListener({
                    // The URI is kept so the crop result can replace this exact photo.
                    pendingCropUri = uri
                    activity?.let {
                        MediaUtils.startCropImageToCache(uri, it, this@CreatePostFragment)
                    }
                })
                videoPlayerView?.setOnCloseClickListener {
                    selectedPhotos.remove(uri)
                    binding.mediaLayout.removeView(videoPlayerView)

                    if (selectedVideos.isEmpty() && selectedPhotos.isEmpty()) {
                        binding.photoVideoScroll.isVisible = false
                    }

                    updateSubmitButton()
                }

                binding.mediaLayout.addView(videoPlayerView)
            }

            // Called only when there is media, after the views are rebuilt.
            viewModel.loadInitialData()
        }
    }

    private fun openChooseCause() {
        val chooseCauseBundle = Bundle()
        chooseCauseBundle.putBoolean("IS_FROM_CREATE_POST", true)

        // The caption is saved here because the request is built after returning from the
        // choose-cause screen.
        caption = binding.editTextPost.text.toString()

        // The current causes are passed on so that screen opens with them already chosen.
        if (selectedCauses != null) {
            chooseCauseBundle.putStringArrayList("SELECTED_CAUSE_LIST", selectedCauses)
        }
        findNavController().navigate(
            R.id.openChooseCauseCreatePost,
            chooseCauseBundle
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached in onCreate and detached in onDestroy, so it stays attached through
        // view re-creation.
        viewModel.attachView(this)

        // URIs are restored before the view exists, so refreshMediaViews in onViewCreated rebuilds
        // their views.
        savedInstanceState?.apply {
            getStringArrayList("URI_PHOTOS")?.forEach { pathString ->
                selectedPhotos.add(pathString.toUri())
            }

            getStringArrayList("URI_VIDEOS")?.forEach { pathString ->
                selectedVideos.add(pathString.toUri())
            }
        }

        readArguments()
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Setting the flag makes the first text change after the view is re-created skip mention
        // handling.
        isViewDestroyed = true
        // The disposable is created again in onViewCreated, so each view instance gets a fresh
        // one.
        subscription.dispose()
        pendingVideo?.releasePlayer()
        for (videoPlayer in mediaViews) {
            videoPlayer?.releasePlayer()
        }
        pendingVideo = null
        pendingCropUri = null
        super.onDestroyView()
    }

    override fun onPause() {
        // The last active player is released when paused and set up again in onResume.
        pendingVideo?.releasePlayer()
        super.onPause()
    }

    override fun onResume() {
        pendingVideo?.initializePlayer()
        super.onResume()
    }

    /**
     * URIs are stored as strings and only for non-empty sets; onCreate turns them back into Uri
     * values.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        if (selectedPhotos.isNotEmpty()) {
            val uriPhotosString = arrayListOf<String>()
            selectedPhotos.forEach { uri ->
                uriPhotosString.add(uri.toString())
            }

            outState.putStringArrayList("URI_PHOTOS", uriPhotosString)
        }

        if (selectedVideos.isNotEmpty()) {
            val uriVideosString = arrayListOf<String>()
            selectedVideos.forEach { uri ->
                uriVideosString.add(uri.toString())
            }

            outState.putStringArrayList("URI_VIDEOS", uriVideosString)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        pendingVideo?.releasePlayer()
        super.onStop()
    }

    /**
     * Builds the request with media once the upload returns ids; the asset order joins assets then
     * videos, so assets [a1, a2] with videos [v1] give first a1, second a2, third v1, and missing
     * slots are null.
     */
    override fun onMediaSelected(assets: ArrayList<String>, videos: ArrayList<String>) {
        assetIds = assets
        videoIds = videos

        val mediaIds = assets.plus(videos)
        viewModel.createPost(
            CreatePostRequest(
                images = selectedCauses,
                text = caption,
                videos = videoIds.toMutableList(),
                attachments = assetIds.toMutableList(),
                organization = selectedOrganization?.id,
                actionInstance = buildActionInstance(),
                assetOrder = AssetOrder(
                    first = if (mediaIds.size >= 1) mediaIds[0] else null,
                    second = if (mediaIds.size >= 2) mediaIds[1] else null,
                    third = if (mediaIds.size >= 3) mediaIds[2] else null
                ),
                userTagIds = taggedUsers.map { user -> user.id },
                userTagMap = userTagMap.toMap()
            )
        )
    }

    override fun getViewContext(): Context? = context

    override fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The screen is closed only after the user confirms the under-review dialog.
     */
    override fun showPostUnderReview() {
        DialogHelper.showOkDialog(
            requireActivity(),
            ResourceUtils.getString(R.string.post_under_review_title),
            ResourceUtils.getString(R.string.post_under_review_message)
        ) { _, _ ->
            onPostCreated()
        }
    }

    override fun hideLinkPreview() {
        if (binding.linkPreviewCard.isVisible) {
            binding.linkPreviewCard.isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before setupListeners, whose text watcher passes it to MentionHelper.
        subscription = CompositeDisposable()

        setupBackButton(view)
        setupToolbar(view, resources.getString(R.string.create_post))
        setupOrganizationPicker()
        bindSelectedOrganization()
        setupOrganizationList()
        setupUserTagList()
        // Reads saved results after the observers and listeners are set, then sets the button
        // state and repost view last.
        viewModel.loadOrganizations()
        refreshMediaViews()
        observeAddMedia()
        setupListeners()
        observeChooseCauseResult()
        updateSubmitButton()
        setupRepostView()
    }

    override fun onLoadingStarted() = showLoading(view)
    override fun onLoadingFinished() = hideLoading(view)
    override fun onBackAction() {
        findNavController().popBackStack()
    }
    override fun onRightAction() {}

    /**
     * After leaving, a HomeFeedRefreshEvent is posted on the default EventBus so its subscribers
     * can reload the feed.
     */
    override fun onPostCreated() {
        findNavController().popBackStack()
        activity?.let { it.hideKeyboard() }
        EventBus.getDefault().post(HomeFeedRefreshEvent())
    }

    /**
     * The position is not used; only the organization is stored and shown.
     */
    override fun onOrganizationSelected(org: Organization, position: Int) {
        selectedOrganization = org
        bindSelectedOrganization()
        updateSubmitButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The cropped image replaces the original photo URI, the active player is released, and
        // the media views are rebuilt.
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            val cropUri = UCrop.getOutput(data)
            cropUri?.let { croppedUri ->
                selectedPhotos.remove(pendingCropUri)
                selectedPhotos.add(croppedUri)
                pendingCropUri = null
                pendingVideo?.releasePlayer()
                pendingVideo = null
                refreshMediaViews()
            }
        }

        // The returned position and playing state are applied to the player that opened the
        // full-screen view; the position defaults to 1 when the extra is missing.
        if (requestCode == 599) {
            val currentPosition = data?.getLongExtra("VIDEO_CURRENT_POSITION", 1)
            val isPlaying = data?.getBooleanExtra("VIDEO_IS_PLAYING", false)
            currentPosition?.let { position ->
                pendingVideo?.setCurrentPosition(position)
            }

            // Resume the play back
            if (isPlaying == true) {
                pendingVideo?.startPlayback()
            }
        }
    }
}
