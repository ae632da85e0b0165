package comments

import android.content.Context
import app.data.model.PostComment
import com.brirodex.app.api.response.Comment
import com.brirodex.app.data.db.entity.User
import errors.ErrorMessage

/** The view of CommentPresenter: the comments screen of a post. */
interface CommentCallbacks {
    fun getHostContext(): Context?

    fun refreshView()

    fun hideLoading()

    fun showError(errorData: ErrorMessage)

    /** A page of top-level comments, each with its first page of replies. */
    fun onCommentsLoaded(comments: List<PostComment>)

    /** The post has no comments yet. */
    fun showEmptyState()

    /** A page of the replies to [commentId]. */
    fun onReplyCommentsLoaded(commentId: String, comments: List<Comment>)

    /** Users matching the @-mention being typed. */
    fun updateMentions(users: List<User>, keyword: String)

    fun onCommentAdded(comment: PostComment)

    fun onReplyAdded(comment: PostComment)

    /** The backend held the comment back as objectionable. */
    fun showReviewDialog()
}
