/*
 * Renders one comment row: avatar, name, badge, relative time, text with tagged users highlighted,
 * and a reply toggle. User actions leave through FeedCommentCallbacks. The shown/hidden state of
 * replies is held on tvReplyNumber.tag: bind sets it from comment.isShowReply, and the click
 * listener flips it and reports the new state. When replies are present, bind builds a fresh
 * FeedCommentController in reply mode and attaches its adapter to rvComments. For reply rows it
 * records the container's bottom edge 100 ms after binding.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.feed_comment

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.brirodex.app.R
import app.binding.ReplyItemBinding
import app.data.model.PostComment
import helpers.ResourceUtils
import app.util.ImageLoader
import app.util.formatRelativeTime
import app.util.highlightTexts

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass()
abstract class FeedCommentModel : EpoxyModelWithHolder<FeedCommentModel.FeedCommentHolder>() {

    /**
     * The JVM accessors are named getComment and setComment instead of the default property names.
     */
    @EpoxyAttribute
    @get:JvmName("getComment") @set:JvmName("setComment")
    var postComment: PostComment? = null

    @EpoxyAttribute
    var callback: FeedCommentCallbacks? = null

    /**
     * Replaced by bind with a new reply controller whenever the comment has replies.
     */
    @EpoxyAttribute
    var controller: FeedCommentController? = null

    // Bottom edge of the container, measured shortly after binding a reply item.
    var bottomOffset = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(holder: FeedCommentHolder) {
        holder.binding.apply {
            // When comment is null, no view is updated and no listener is set.
            postComment?.comment?.let { comment ->
                ImageLoader.loadImageFromView(
                    comment.user?.profileImage?.image?.small ?: "",
                    ivAvatar
                )
                tvFullName.text = comment.user?.fullName

                // Hidden first so a reused view does not keep a badge from another row; shown
                // again only when a badge image exists.
                ivBadge.isGone = true
                comment.user?.badge?.image?.let {
                    ivBadge.isVisible = true
                    ivBadge.context?.let { context ->
                        Glide.with(context).load(it.small).dontAnimate().into(ivBadge)
                    }
                }

                tvTimestamp.text = comment.timestamp?.formatRelativeTime()
                tvComment.text = comment.content
                // infoTags maps a position key to a user; each "@fullName" is paired with its key.
                // With {3: Ann}, names is ["@Ann"] and positions [3], and a click on it looks up
                // tags[3] to pass that user's id.
                comment.infoTags?.let { tags ->
                    val names = tags.entries.map { "@${it.value.fullName}" }
                    val indexes = tags.entries.map { it.key }
                    tvComment.highlightTexts(
                        names,
                        color = R.color.color_blue_0A99D6,
                        positions = indexes,
                        fontName = "Lato-Regular",
                        underLine = true,
                        clickable = true,
                        singleClick = true
                    ) { tagIndex ->
                        callback?.onUserClicked(tags[tagIndex]?.id ?: "")
                    }
                }

                // Shown only for a top-level comment with at least one reply.
                tvReplyNumber.isVisible =
                    postComment != null && !postComment?.isReplyComment!! && comment.replyCount > 0
                if (tvReplyNumber.isVisible) {
                    // The suffix is "y" for exactly one reply and "ies" otherwise, e.g. 1 gives
                    // "y", 2 gives "ies".
                    tvReplyNumber.text = tvReplyNumber.context.getString(
                        R.string.reply_number,
                        comment.replyCount,
                        if (comment.replyCount == 1) "y" else "ies"
                    )
                    tvReplyNumber.tag = "show_reply"
                    tvComment.maxWidth = ResourceUtils.dimenToPx(R.dimen._290sdp)
                } else {
                    tvReplyNumber.isGone = true
                    rvComments.isGone = true
                    tvComment.maxWidth = ResourceUtils.dimenToPx(R.dimen._250sdp)
                }

                // Runs whether or not tvReplyNumber is visible, so rvComments follows isShowReply
                // alone and the text and tag set above are overwritten.
                if (comment.isShowReply) {
                    tvReplyNumber.text = tvReplyNumber.context.getString(
                        R.string.hide_reply,
                        if (comment.replyCount == 1) "y" else "ies"
                    )
                    rvComments.isVisible = true
                    tvReplyNumber.tag = "hide_reply"
                } else {
                    tvReplyNumber.tag = "show_reply"
                    rvComments.isGone = true
                    tvReplyNumber.text = tvReplyNumber.context.getString(
                        R.string.reply_number,
                        comment.replyCount,
                        if (comment.replyCount == 1) "y" else "ies"
                    )
                }

                // The tag is the toggle state: "show_reply" opens the replies, "hide_reply" closes
                // them.
                tvReplyNumber.setOnClickListener {
                    if (tvReplyNumber.tag == "show_reply") {
                        // Replies are requested only while the list is null; an empty list does
                        // not trigger a request.
                        if (comment.replyComments == null) callback?.onCommentClicked(comment.id)
                        tvReplyNumber.text = tvReplyNumber.context.getString(
                            R.string.hide_reply,
                            if (comment.replyCount == 1) "y" else "ies"
                        )
                        rvComments.isVisible = true
                        tvReplyNumber.tag = "hide_reply"
                        // Reports the comment id with true when opened and false when closed.
                        callback?.onCommentLikeChanged(comment.id, true)
                    } else {
                        rvComments.isGone = true
                        tvReplyNumber.text = tvReplyNumber.context.getString(
                            R.string.reply_number,
                            comment.replyCount,
                            if (comment.replyCount == 1) "y" else "ies"
                        )
                        tvReplyNumber.tag = "show_reply"
                        callback?.onCommentLikeChanged(comment.id, false)
                    }
                }

                ivAvatar.setOnClickListener {
                    callback?.onUserClicked(comment.user?.id ?: "")
                }
                tvFullName.setOnClickListener {
                    callback?.onUserClicked(comment.user?.id ?: "")
                }
                tvTimestamp.setOnClickListener {
                    callback?.onUserClicked(comment.user?.id ?: "")
                }

                // Passes whether this row is itself a reply.
                btnReply.setOnClickListener {
                    callback?.onPostCommentChanged(
                        comment,
                        postComment?.isReplyComment ?: false
                    )
                }

                container.setOnClickListener {
                    callback?.onLoadMoreClicked()
                }

                rvComments.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        callback?.onLoadMoreClicked()
                    }
                    // Returning false leaves the touch unconsumed, so the nested list still gets
                    // it.
                    false
                }
            }
        }

        // Each reply is wrapped as a PostComment marked as a reply. The parent's page and end flag
        // go along, the end flag defaulting to true so a null flag means no load-more row, and the
        // parent id goes to the load-more row.
        postComment?.comment?.replyComments?.let { replyComments ->
            controller = FeedCommentController(callback, true)
            holder.binding.rvComments.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Item animations are turned off for the nested list.
                itemAnimator = null
                // The lambda parameter named callback here is the reply controller.
                controller?.let { callback ->
                    callback.submitComments(
                        replyComments.map {
                            PostComment(
                                comment = it,
                                isReplyComment = true
                            )
                        },
                        postComment?.currentPage ?: 1,
                        postComment?.isEndReached ?: true,
                        postComment?.comment?.id ?: ""
                    )
                    adapter = callback.adapter
                }
            }
        }

        if (postComment?.isReplyComment == true) {
            // Read after 100 ms so the container has been laid out; before layout the bottom is 0.
            holder.binding.container.postDelayed({
                bottomOffset = holder.binding.container.bottom
            }, 100)
        }
    }

    /**
     * Binds the item view once through ReplyItemBinding; bind reads the views from it.
     */
    class FeedCommentHolder : EpoxyHolder() {
        lateinit var binding: ReplyItemBinding

        override fun bindView(itemView: View) {
            binding = ReplyItemBinding.bind(itemView)
        }
    }
}
