/*
 * Shows the comment thread of one feed item in a list and lets the user post comments and replies
 * with @mentions. onCreate turns the arguments into presenter cursors, and onViewCreated shows a
 * two-row placeholder adapter, attaches the presenter and asks for the first page. The presenter
 * then calls back into onCommentsLoaded, onReplyCommentsLoaded, onCommentAdded, onReplyAdded and
 * updateMentions, which feed FeedCommentController and UserTagController. replyToId and
 * pendingCommentId drive a one-time jump: the reply thread is opened first, then the list scrolls
 * to the target comment, and each id is cleared once used. suppressTextChange and
 * mentionInProgress stop the fragment's own text edits from being handled as typing.
 */
package com.brirodex.app.ui.main.feed_comment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter2.CheckableStringAdapter
import app.ui.adapter2.EndlessScrollListener
import ui.base.BaseFragment
import comments.CommentCallbacks
import app.comments.CommentPresenter
import app.dialog.DialogHelper
import events.CommentCountEvent
import helpers.ResourceUtils
import helpers.viewBinding
import app.data.model.PostComment
import app.di2.openUserProfile
import app.util.JsonHelper
import app.util.MentionHelper
import app.util.hideKeyboard
import app.util.hideSoftKeyboard
import app.util.showSoftKeyboard

import com.brirodex.app.R
import com.brirodex.app.api.response.Comment
import com.brirodex.app.data.db.entity.User
import app.binding.CommentsSheetBinding
import com.brirodex.app.ui.custom.SmoothScrollLayoutManager
import com.brirodex.app.ui.main.feed_comment.adapter.feed_comment.FeedCommentCallbacks
import com.brirodex.app.ui.main.feed_comment.adapter.feed_comment.FeedCommentController
import com.brirodex.app.ui.main.feed_comment.adapter.feed_comment.FeedCommentModel
import com.brirodex.app.ui.main.feed_comment.adapter.user_tag.UserTagCallback
import com.brirodex.app.ui.main.feed_comment.adapter.user_tag.UserTagController
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

class FeedCommentFragment : BaseFragment(), FeedCommentCallbacks, CommentCallbacks, UserTagCallback {

    /**
     * Scoped to the fragment, not its view, so filter, cursors and page numbers are kept while the
     * view is rebuilt.
     */
    private val viewModel: CommentPresenter by viewModels { viewModelFactory }
    private val binding by viewBinding(CommentsSheetBinding::bind)
    /**
     * A new one is made in each onViewCreated and disposed in onDestroyView; the text watcher
     * reads it, so it must exist before the first text change.
     */
    private lateinit var subscription: CompositeDisposable
    private val commentController = FeedCommentController(this)
    private lateinit var shimmerAdapter: CheckableStringAdapter
    private val userTagController = UserTagController(this)
    private lateinit var layoutManager: SmoothScrollLayoutManager
    /**
     * Id of a parent comment whose replies are opened on the first load; it is set to "" after the
     * first onCommentsLoaded.
     */
    private var replyToId: String? = ""
    private var autoScrollReply = false
    /**
     * Stays true until the first onCommentsLoaded. While true, the list shows the placeholder
     * adapter and load-more is ignored. Once false, a rebuilt view skips the initial fetch and
     * reuses the controller's data.
     */
    private var initialLoad = true
    /**
     * Users mentioned in the draft; their ids become the presenter's tags on send, and users in
     * here are left out of the suggestions.
     */
    private val mentionedUsers = mutableListOf<User>()
    /**
     * Filled by MentionHelper and passed to the presenter on send; both mention collections are
     * emptied after each send.
     */
    private val mentionedUserMap = mutableMapOf<Int, User>()
    /**
     * Comment to scroll to after loading; it is cleared as soon as a scroll to it is scheduled or
     * tried.
     */
    private var pendingCommentId: String? = ""
    /**
     * Counts only the comments added while this instance lives, starting at 0, and is posted on
     * the EventBus after each one.
     */
    private var commentCount = 0
    private var currentUser: User? = null
    /**
     * When true, the next onTextChanged skips mention handling and resets it to false, so exactly
     * one change is skipped.
     */
    private var suppressTextChange = false
    /**
     * Set only around the prefill setText in onPostCommentChanged, so that edit starts no mention
     * search.
     */
    private var mentionInProgress = false

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_feed_comment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With REPLY_TO "r1" and COMMENT_ID "c9", commentCursor becomes "r1" and nextCursor "c9".
        // Without REPLY_TO, commentCursor is COMMENT_ID, or "0" when that is missing.
        arguments?.let { args ->
            viewModel.threadId = args.getString("FEED_ID", "")
            replyToId = args.getString("REPLY_TO")
            pendingCommentId = args.getString("COMMENT_ID")
            if (replyToId.isNullOrEmpty()) {
                viewModel.commentCursor = pendingCommentId ?: "0"
            } else {
                viewModel.commentCursor = replyToId ?: "0"
                viewModel.nextCursor = pendingCommentId ?: "0"
            }
        }
    }

    override fun onDestroyView() {
        // Raised before teardown so a text change fired while the view goes away skips mention
        // handling, which would use the subscription being disposed.
        suppressTextChange = true
        viewModel.detach()
        subscription.apply {
            clear()
            dispose()
        }
        super.onDestroyView()
    }

    override fun getHostContext(): Context? {
        return context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before attach so that presenter callbacks find the adapters and
        // listeners in place.
        showLoading(view)
        setupViews()
        bindListeners()
        viewModel.attach(this)
        subscription = CompositeDisposable()
        // Only the first view of this instance fetches; a later view keeps the already loaded
        // comments.
        if (initialLoad) {
            viewModel.loadComments()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        binding.apply {
            btnSend.setOnClickListener {
                // Mentions are copied into the presenter before postComment reads them, then
                // cleared so the next draft starts empty.
                viewModel.tags = mentionedUsers.map { it.id }
                viewModel.mentionedUsers = mentionedUserMap.toMap()
                viewModel.postComment(edtCompose.text.toString().trim())
                mentionedUsers.clear()
                mentionedUserMap.clear()
                userTagController.submit(emptyList(), "")
                requireActivity().hideSoftKeyboard(binding.edtCompose)
                edtCompose.clearFocus()
                // Empty text makes afterTextChanged disable the send button again.
                edtCompose.setText("")
            }
            btnClose.setOnClickListener {
                requireActivity().finish()
            }

            contentLayout.setOnClickListener {
                requireActivity().hideKeyboard()
            }
            // Returns false so the list still gets the touch and scrolls; only ACTION_DOWN hides
            // the keyboard.
            commentsList.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    requireActivity().hideKeyboard()
                }
                false
            }
        }
    }

    /**
     * Besides toggling the replies, it records whether the thread is open; onReplyAdded scrolls to
     * the parent only when this is true.
     */
    override fun onCommentLikeChanged(parentId: String, expanded: Boolean) {
        commentController.updateShowReply(parentId, expanded)
        autoScrollReply = expanded
    }

    override fun onBackAction() {
    }

    override fun onRightAction() {
    }

    override fun onLoadMoreClicked() {
        requireActivity().hideKeyboard()
    }

    override fun onUserClicked(userId: String) {
        openUserProfile(userId, "", "")
    }

    private fun setupViews() {
        // Two placeholder rows shown until the first real page arrives.
        val items = JsonHelper.createEmptyList(2)
        shimmerAdapter = CheckableStringAdapter(requireContext(), layoutInflater, items, true)
        binding.apply {
            layoutManager = SmoothScrollLayoutManager(requireContext())
            commentsList.apply {
                layoutManager = this@FeedCommentFragment.layoutManager
                // Each list gets exactly one load-more listener: here when the view is rebuilt
                // after data exists, otherwise in onCommentsLoaded when the placeholder is
                // replaced.
                adapter = if (initialLoad) shimmerAdapter else commentController.adapter
                if (!initialLoad) addLoadMoreListener(this)
                itemAnimator = null
            }
            btnSend.apply {
                isEnabled = false
                alpha = 0.5f
            }
            edtCompose.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // start and count - before give the place and size of the edit, e.g. typing one
                // character passes +1 and deleting one passes -1.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Mention handling is skipped while the text is being changed by the fragment itself
                    if (isComposing().not() && mentionInProgress.not()) {
                        s?.also {
                            MentionHelper.handleMentionInput(
                                edtCompose,
                                subscription,
                                { keyword ->
                                    viewModel.searchComments(keyword)
                                },
                                {
                                    updateMentions(emptyList(), "")
                                }
                            )

                            MentionHelper.updateMentions(
                                edtCompose,
                                mentionedUserMap,
                                mentionedUsers,
                                start,
                                count - before
                            ) { setComposing(true) }
                        }
                    } else {
                        // Either flag skips handling, but only suppressTextChange is reset here;
                        // mentionInProgress is reset by its setter.
                        setComposing(false)
                    }
                }
                override fun afterTextChanged(s: Editable?) {
                    // Whitespace-only text such as "   " keeps the button disabled and dimmed.
                    if (s.toString().trim().isNotEmpty()) {
                        btnSend.isEnabled = true
                        btnSend.alpha = 1f
                    } else {
                        btnSend.isEnabled = false
                        btnSend.alpha = 0.5f
                    }
                }
            })
            userTagsList.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                adapter = userTagController.adapter
                itemAnimator = null
            }
            // Runs on every layout pass of the suggestion list, so its height follows the number
            // of suggestions.
            userTagsList.viewTreeObserver.addOnGlobalLayoutListener {
                updateCommentListHeight(binding, this@FeedCommentFragment)
            }
        }
    }

    private fun updateCommentListHeight(binding: CommentsSheetBinding, fragment: FeedCommentFragment) {
        val layoutParams = binding.userTagsList.layoutParams
        val previousHeight = layoutParams.height
        // One 40sdp row per suggestion, capped at three rows: 2 users give 2 × 40sdp, 5 users give
        // 3 × 40sdp, none gives 0.
        if (fragment.userTagController.adapter.itemCount <= 3) {
            layoutParams.height = ResourceUtils.getDimensionPx(R.dimen._40sdp) * fragment.userTagController.adapter.itemCount
        } else layoutParams.height = ResourceUtils.getDimensionPx(R.dimen._40sdp) * 3
        // Set again only on a change: each set asks for a new layout, which calls this again.
        if (layoutParams.height != previousHeight) binding.userTagsList.layoutParams = layoutParams
    }

    override fun showReviewDialog() {
        DialogHelper.showOkDialog(requireActivity(), ResourceUtils.getString(R.string.comment_review_title),
            ResourceUtils.getString(R.string.comment_review))
    }

    /**
     * The presenter is asked for one page past the page the controller reports, filtered to that
     * comment.
     */
    override fun onCommentPageChanged(commentId: String, currentPage: Int) {
        viewModel.apply {
            filter = commentId
            this.currentPage = currentPage + 1
            loadPreviousPage()
        }
    }

    override fun onPostCommentChanged(parent: Comment, isReply: Boolean) {
        // Replying to a reply attaches the new comment to that reply's parent, so every reply
        // stays one level deep. Switching to another thread stops auto-scrolling on new replies.
        val newParentId = if (isReply) parent.replyToId.orEmpty() else parent.id
        if (isReply && newParentId != viewModel.parentId) autoScrollReply = false
        viewModel.parentId = newParentId
        binding.edtCompose.apply {
            if (!isFocused) requestFocus()
            requireActivity().showSoftKeyboard(this)
        }
        // Looks for the chosen parent among the top-level rows only; if it is not loaded, no
        // scroll happens.
        val position = commentController.getComments().indexOfFirst { it.comment?.id == viewModel.parentId }
        if (position > -1) binding.commentsList.apply {
            postDelayed({ scrollToPosition(position) }, 300)
        }
        // The prefill is guarded by mentionInProgress so the watcher starts no search, then
        // onUserSelected records the author as a mention.
        parent.user?.also {
            mentionInProgress = true
            binding.edtCompose.setText("@${it.fullName} ")
            onUserSelected(it, "")
            mentionInProgress = false
        }
    }

    override fun showEmptyState() {
        binding.apply {
            commentsList.visibility = View.GONE
            emptyStateLayout.visibility = View.VISIBLE
        }
    }

    override fun onCommentsLoaded(comments: List<PostComment>) {
        // A pending reply target is opened first and the loader stays visible until
        // onReplyCommentsLoaded hides it.
        if (!replyToId.isNullOrEmpty()) {
            onCommentClicked(replyToId!!)
            binding.postLoader.visibility = View.VISIBLE
        }
        commentController.submitComments(comments, viewModel.currentCommentPage, viewModel.isLastCommentPage)
        binding.apply {
            commentsList.also { listView ->
                if (listView.adapter is CheckableStringAdapter) {
                    if (listView.visibility == View.GONE) listView.visibility = View.VISIBLE
                    listView.adapter = commentController.adapter
                    addLoadMoreListener(listView)
                }
            }
        }
        if (initialLoad) initialLoad = false
        // Without a target comment there is nothing to scroll to, so the jump state is cleared.
        if (pendingCommentId.isNullOrEmpty()) {
            replyToId = ""
            return
        }
        // A target with no reply thread is a top-level comment and is scrolled to directly. With a
        // reply thread, pendingCommentId stays set for onReplyCommentsLoaded.
        if (replyToId.isNullOrEmpty()) {
            val position = commentController.getComments().indexOfFirst { it.comment?.id == pendingCommentId }
            pendingCommentId = ""
            if (position > -1) binding.commentsList.apply {
                binding.postLoader.visibility = View.VISIBLE
                postDelayed({ scrollToReplyAndHide(this, position, this@FeedCommentFragment) }, 300)
            }
        }
        replyToId = ""
    }

    /** More pages are loaded at the list's end only after the first load has finished and while more pages exist. */
    private fun addLoadMoreListener(list: RecyclerView) {
        list.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                if (!viewModel.isLastCommentPage && !initialLoad) viewModel.loadComments()
            }
        })
    }

    override fun onCommentClicked(commentId: String) {
        // Clicking the comment that is already the filter does nothing; any other comment restarts
        // its reply paging at page 1.
        if (commentId == viewModel.filter) return
        viewModel.apply {
            filter = commentId
            currentPage = 1
            isSearchEndReached = false
            loadPreviousPage()
        }
    }

    override fun onReplyCommentsLoaded(commentId: String, comments: List<Comment>) {
        commentController.updateReplyComments(
            commentId,
            comments,
            viewModel.currentPage,
            viewModel.isSearchEndReached
        )
        // While the first load is still handling the reply target, this waits, leaving the loader
        // visible.
        if (!replyToId.isNullOrEmpty()) return
        if (!pendingCommentId.isNullOrEmpty()) {
            // Opens the thread, scrolls the parent into view after 100 ms, then at 300 ms moves
            // further to the target reply inside it.
            onCommentLikeChanged(commentId, true)
            val position = commentController.getComments().indexOfFirst { it.comment?.id == commentId }
            binding.apply {
                if (position > -1) {
                    commentsList.postDelayed({ scrollRecyclerTo(commentsList, position) }, 100)
                    commentsList.postDelayed({ scrollToCommentReply(this@FeedCommentFragment, position, commentsList) }, 300)
                } else postLoader.visibility = View.GONE
            }
            return
        }
        binding.postLoader.visibility = View.GONE
    }

    private fun scrollToCommentReply(fragment: FeedCommentFragment, position: Int, recyclerView: RecyclerView) {
        // The row must be a FeedCommentModel. Its inner controller holds the replies, and the list
        // moves down by the matching reply's bottomOffset. pendingCommentId is cleared whenever
        // that controller exists, even if the reply is not found.
        val controller = (fragment.commentController.adapter.getModelAtPosition(position) as FeedCommentModel).controller
        controller?.also {
            val positionReply = controller.getComments().indexOfFirst { it.comment?.id == fragment.pendingCommentId }
            val controllerInner = if (positionReply > -1) (controller.adapter.getModelAtPosition(positionReply) as FeedCommentModel) else null
            fragment.pendingCommentId = ""
            recyclerView.apply {
                controllerInner?.let { scrollBy(0, it.bottomOffset) }
            }
        }
        fragment.binding.postLoader.visibility = View.GONE
    }

    private fun scrollRecyclerTo(listView: RecyclerView, position: Int) {
        listView.scrollToPosition(position)
    }

    /**
     * Also hides the loader shown in onCommentsLoaded, whether or not the jump ends there.
     */
    private fun scrollToReplyAndHide(recyclerView: RecyclerView, position: Int, fragment: FeedCommentFragment) {
        recyclerView.scrollToPosition(position)
        fragment.binding.postLoader.visibility = View.GONE
    }

    override fun onReplyAdded(comment: PostComment) {
        val reply = comment.comment ?: return
        // Only a reply whose parent is a loaded top-level row updates the list; others are dropped
        // here.
        val position = commentController.getComments().indexOfFirst { it.comment?.id == reply.replyToId }
        if (position > -1) {
            if (autoScrollReply && viewModel.parentId == reply.replyToId) {
                binding.commentsList.smoothScrollToPosition(position)
            }
            commentController.getComments()[position].comment?.apply {
                // When every known reply is already loaded (e.g. replyCount 0 and no list yet),
                // the new reply is inserted directly; otherwise only the count changes.
                val isInit = replyCount == (replyComments ?: emptyList()).size
                if (isInit) commentController.updateReplyComments(this.id, listOf(reply), 0, true)
            }
            commentController.updateReplyCount(viewModel.parentId)
        }
    }

    /**
     * True means the next text change is treated as the fragment's own edit and skipped.
     */
    fun isComposing(): Boolean {
        return suppressTextChange
    }

    fun setComposing(value: Boolean) {
        suppressTextChange = value
    }

    override fun onCommentAdded(comment: PostComment) {
        binding.emptyStateLayout.visibility = View.GONE
        val comments = commentController.getComments().also { previous ->
            if (!viewModel.isLastCommentPage && previous.size >= 10) previous.removeLast()
        }
        comments.add(0, comment)
        // Resubmitted as page 1 with the new comment first; the adapter is set again in case the
        // placeholder or empty state was still shown.
        commentController.submitComments(comments, 1, viewModel.isLastCommentPage)
        binding.commentsList.apply {
            visibility = View.VISIBLE
            adapter = commentController.adapter
            post {
                scrollToTop(this)
            }
        }
        commentCount++
        EventBus.getDefault().post(CommentCountEvent(commentCount))
    }

    private fun scrollToTop(listView: RecyclerView) {
        listView.scrollToPosition(0)
    }

    override fun updateMentions(users: List<User>, keyword: String) {
        // Leaves out users already mentioned in the draft.
        val list = users.filter { !mentionedUsers.contains(it) && currentUser?.id !== it.id }
        // Suggestions appear only with a non-blank draft; the compose box loses its bottom margin
        // while the list shows and gets 16sdp back when it hides.
        if (list.isNotEmpty() && binding.edtCompose.text.toString().trim().isNotEmpty()) {
            userTagController.submit(list, keyword)
            binding.userTagsList.visibility = View.VISIBLE
            binding.composeContainer.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = 0
                }
            }
        } else {
            binding.userTagsList.visibility = View.GONE
            binding.composeContainer.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = ResourceUtils.getDimensionPx(R.dimen._16sdp)
                }
            }
        }
    }

    override fun onUserSelected(user: User, keyword: String) {
        // The callback raises suppressTextChange so the text edit MentionHelper makes is not read
        // as new typing.
        MentionHelper.addMention(
            mentionedUsers, user, binding.edtCompose, mentionedUserMap
        ) { setComposing(true) }
    }

    /**
     * Both delegate to the base class's loading view for this fragment's current root view.
     */
    override fun refreshView() {
        showLoading(view)
    }

    override fun hideLoading() {
        hideLoading(view)
    }

}
