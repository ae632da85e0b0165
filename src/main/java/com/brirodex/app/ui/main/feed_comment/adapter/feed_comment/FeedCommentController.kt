/*
 * Keeps a list of post comments and turns it into Epoxy rows, with model building and diffing both
 * running on Epoxy's async background handler. Callers push pages through submitComments, where
 * page 1 replaces the list and later pages append. The update methods find an entry by comment id,
 * call copy() on the item and its nested comment, change one field, put the copy back at the same
 * index and request a rebuild. Unless the end flag is set, a trailing load-more row follows the
 * comments; with isReply it carries the comment id and current page.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.feed_comment

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.api.response.Comment
import com.brirodex.app.ui.main.my_impact.adapter.LoadMoreModel
import app.data.model.PostComment
import java.util.concurrent.CopyOnWriteArrayList

class FeedCommentController(
    private val callback: FeedCommentCallbacks?,
    private val isReply: Boolean = false,
) :
    EpoxyController(
        EpoxyAsyncUtil.getAsyncBackgroundHandler(),
        EpoxyAsyncUtil.getAsyncBackgroundHandler()
    ) {

    /**
     * When true, buildModels adds no load-more row after the comments.
     */
    private var isEndReached = false

    /**
     * CopyOnWriteArrayList lets buildModels iterate a snapshot on the background thread while
     * callers write to the list.
     */
    private val comments: CopyOnWriteArrayList<PostComment> = CopyOnWriteArrayList()
    /**
     * Last page and parent comment id, handed to the reply load-more row so it can ask for the
     * next page.
     */
    private var currentPage = 1
    private var currentCommentId = ""

    fun getComments(): MutableList<PostComment> {
        // Returns a new list, so edits by the caller do not reach the backing list.
        return comments.toMutableList()
    }

    fun submitComments(
        comments: List<PostComment>,
        currentPage: Int = 1,
        isEndReached: Boolean = false,
        commentId: String = ""
    ) {
        // Page 1 replaces everything; for example page 1 with 10 items then page 2 with 10 leaves
        // 20.
        if (currentPage == 1) {
            this.comments.clear()
        }

        this.isEndReached = isEndReached
        this.currentPage = currentPage
        this.comments.addAll(comments)
        currentCommentId = commentId
        this.requestModelBuild()
    }

    fun updateReplyComments(
        commentId: String,
        replies: List<Comment>,
        currentPage: Int = 1,
        isEndReached: Boolean = false
    ) {
        // indexOfFirst gives -1 when no comment has this id; nothing changes then, but a rebuild
        // is still requested.
        val comment = comments.indexOfFirst { it.comment?.id == commentId }
        if (comment > -1) {
            val temp = comments[comment].copy()
            val tempReplies = temp.comment?.copy()
            // The first page starts a fresh reply list; later pages append to the existing replies.
            val allReplies = temp.comment?.replyComments?.map { it.copy() }?.toMutableList()
                ?.takeIf { currentPage != 1 && it.isNotEmpty() } ?: mutableListOf()
            // Page 2 with 3 stored replies and 5 new ones gives 8; page 1 keeps only the 5.
            allReplies.addAll(replies)
            tempReplies?.replyComments = allReplies
            temp.comment = tempReplies
            temp.currentPage = currentPage
            temp.isEndReached = isEndReached
            comments[comment] = temp
            currentCommentId = commentId
        }
        this.requestModelBuild()
    }

    fun updateReplyCount(id: String?) {
        // A null id only matches entries whose comment id is also null.
        val comment = comments.indexOfFirst { it.comment?.id == id }
        if (comment > -1) {
            val temp = comments[comment].copy()
            val tempComment = temp.comment?.copy()
            if (tempComment != null) {
                // Adds one to the count, e.g. 4 becomes 5; the replies list is then set from the
                // original comment.
                tempComment.replyCount = tempComment.replyCount + 1
                tempComment.replyComments = temp.comment?.replyComments
                temp.comment = tempComment
                comments[comment] = temp
                this.requestModelBuild()
            }
        }
    }

    fun updateShowReply(commentId: String, isShowReply: Boolean) {
        val comment = comments.indexOfFirst { it.comment?.id == commentId }
        if (comment > -1) {
            val temp = comments[comment].copy()
            val tempComment = temp.comment?.copy()
            if (tempComment != null) {
                tempComment.isShowReply = isShowReply
                tempComment.replyComments = temp.comment?.replyComments
                temp.comment = tempComment
                comments[comment] = temp
                this.requestModelBuild()
            }
        }
    }

    override fun buildModels() {
        comments.forEach {
            FeedCommentModel2()
                .setModelId("feed-comment-${it.comment?.id}")
                .setPostComment(it)
                .setCallbacks(callback)
                .addTo(this)
        }
        // Top-level lists and reply lists use different load-more rows.
        if (!isEndReached) {
            if (!isReply) {
                LoadMoreModel()
                    .id("load-more")
                    .addTo(this)
            } else {
                LoadMoreTextModel()
                    .setModelId("load-more")
                    .setCommentId(currentCommentId)
                    .setCurrentPage(currentPage)
                    .setCallbacks(callback)
                    .addTo(this)
            }
        }
    }

}
