/*
 * Loads a thread's comments page by page and attaches the first page of replies to each comment
 * that has any. It also pages through the replies selected by `filter`, searches users for
 * mentions, and posts new comments or replies. The public methods run their request on the io
 * scheduler and hand the result to a private handler on the main thread, with the subscription
 * added to `subscriptions()`. The page counters, cursors and end flags are shared across calls, so
 * each load picks up where the previous one stopped.
 */
package app.comments

import com.brirodex.app.api.response.Comment
import com.brirodex.app.api.response.CommentResponse
import com.brirodex.app.api.response.PostCommentRequest
import com.brirodex.app.api.response.UserSearchResponse
import com.brirodex.app.data.db.entity.User
import comments.CommentCallbacks
import io.reactivex.Observable
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.data.model.PostComment
import app.network.ApiService
import app.viewmodel.BasePresenter
import timber.log.Timber
import javax.inject.Inject

class CommentPresenter @Inject constructor() : BasePresenter<CommentCallbacks>() {
    @Inject lateinit var apiService: ApiService
    var threadId: String = ""
    var filter: String = ""
    var parentId: String? = null
    /**
     * A cursor other than "0" makes the next load read page totals from the response's links, then
     * resets to "0" so later loads only check the end flags.
     */
    var commentCursor: String? = "0"
    var nextCursor: String? = "0"
    /**
     * Stays -1 until a response with a non-"0" cursor sets it, which keeps the page-argument check
     * in `loadComments` false until then.
     */
    var totalCommentPages: Int = -1
    var totalPages: Int = -1
    var isCommentsEndReached: Boolean = false
    var isPagesEndReached: Boolean = false
    var isLastCommentPage: Boolean = false
    var isSearchEndReached: Boolean = false
    var mentionedUsers: Map<Int, User>? = null
    var currentCommentPage: Int = 1
    var currentPage: Int = 1
    var tags: List<String> = emptyList()

    /**
     * Takes the text after the last "page=" up to the first "&" and adds one, so "?page=3&x=1"
     * gives 4. A null link gives 1. A link without a numeric page fails in `toInt` and falls back
     * to 2.
     */
    private fun parseNextPageNumber(url: String?): Int {
        if (url == null) return 1
        return try {
            val pageStr = url.split("page=").last().split("&").first()
            pageStr.toInt() + 1
        } catch (e: Exception) {
            2 // Fallback if parsing fails
        }
    }

    private fun handlePreviousPageLoaded(view: CommentCallbacks, response: CommentResponse) {
        // The first branch derives the page count once. Afterwards the end is reached when the
        // current page equals that count and `next` was null, or, before the count is reached,
        // when this response has no `next`.
        if (nextCursor != "0") {
            totalPages = parseNextPageNumber(response.previous)
            isPagesEndReached = response.next == null
            // With no previous link, `totalPages` is 1, so the end depends only on `next`. Any
            // later page is treated as not the end here.
            isSearchEndReached = if (totalPages == 1) isPagesEndReached else false
            nextCursor = "0"
        } else {
            isSearchEndReached = when {
                currentPage == totalPages && isPagesEndReached -> true
                currentPage == totalPages && !isPagesEndReached -> false
                response.next == null -> true
                else -> false
            }
        }
        view.onReplyCommentsLoaded(filter, response.results)
        // The page only advances while more results remain, so a repeated call at the end reloads
        // the same page.
        if (!isSearchEndReached) currentPage++
    }

    private fun handleSearchResult(view: CommentCallbacks, keyword: String, response: UserSearchResponse) {
        view.updateMentions(response.results, keyword)
    }

    /**
     * Tags and mentions are cleared so the next post does not resend them. A comment flagged
     * objectionable is not added to the list; the review dialog is shown instead.
     */
    private fun handlePostResult(view: CommentCallbacks, comment: Comment) {
        tags = emptyList()
        mentionedUsers = null
        if (comment.isObjectionable) {
            view.showReviewDialog()
        } else {
            if (parentId != null) {
                view.onReplyAdded(PostComment(comment))
                // Clearing the parent makes the following post a top-level comment unless a parent
                // is set again.
                parentId = null
            } else {
                view.onCommentAdded(PostComment(comment))
            }
        }
    }

    /**
     * Issues one first-page reply request for each comment with a positive `replyCount`.
     * `flatMapSingle` subscribes to them concurrently, so replies may arrive in any order. That is
     * why `handleCommentsLoaded` matches them by `replyToId` rather than by position.
     */
    private fun fetchRepliesForComments(response: CommentResponse): Observable<CommentResponse> {
        return Observable.fromIterable(response.results)
            .filter({ comment -> hasReplies(comment) })
            .flatMapSingle({ comment -> fetchReplies(comment) })
    }

    private fun hasReplies(comment: Comment): Boolean {
        return comment.replyCount > 0
    }

    private fun fetchReplies(comment: Comment): SingleSource<CommentResponse> {
        return apiService.getPostReplyComments(threadId, comment.id, 1, "0")
    }


    private fun handleCommentsLoaded(
        view: CommentCallbacks,
        commentResponse: CommentResponse?,
        replies: List<CommentResponse>
    ) {
        view.hideLoading()

        if (commentCursor != "0") {
            totalCommentPages = parseNextPageNumber(commentResponse?.previous)
            isCommentsEndReached = commentResponse?.next == null
            isLastCommentPage = if (totalCommentPages == 1) isCommentsEndReached else false
            commentCursor = "0"
        } else {
            isLastCommentPage = when {
                currentCommentPage == totalCommentPages && isCommentsEndReached -> true
                currentCommentPage == totalCommentPages && !isCommentsEndReached -> false
                commentResponse?.next == null -> true
                else -> false
            }
        }

        // The empty state shows only on page 1; an empty later page changes nothing in the view.
        if (currentCommentPage == 1 && commentResponse?.results.isNullOrEmpty()) {
            view.showEmptyState()
        } else if (!commentResponse?.results.isNullOrEmpty()) {
            // A reply page is matched to a comment through the `replyToId` of its first result.
            // Empty reply pages are skipped, since they have no first result to match on.
            commentResponse?.results?.forEach { comment ->
                replies.forEach { reply ->
                    if (reply.results.isNotEmpty() && comment.id == reply.results[0].replyToId) {
                        comment.replyComments = reply.results
                        comment.isEndReached = reply.next == null
                    }
                }
            }

            // The end flag from the matched reply page is carried into each `PostComment`. It
            // stays at the comment's own value when no replies matched.
            val comments = commentResponse?.results?.map {
                PostComment(it, false, 1, it.isEndReached)
            }
            view.onCommentsLoaded(comments!!)
        }
        if (!isLastCommentPage) currentCommentPage++
    }

    fun loadPreviousPage() {
        // Requests page `currentPage - 1` once `totalPages` covers the current page, otherwise
        // `currentPage`. For example, while `totalPages` is -1 and `currentPage` is 1, page 1 is
        // requested.
        val view = view ?: return
        subscriptions()?.apply {
            add(
                apiService.getPostReplyComments(
                    threadId, filter, if (totalPages >= currentPage) currentPage - 1 else currentPage, nextCursor
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> handlePreviousPageLoaded(view, response) },
                        ErrorConsumer(object : ErrorCallback {
                            override fun onError(errorCode: Int, title: String, message: String) {
                                view.showError(ErrorMessage(message))
                            }
                        })
                    )
            )
        }
    }

    fun searchComments(keyword: String) {
        val view = view ?: return
        subscriptions()?.apply {
            add(
                apiService.searchUsers(keyword, null, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> handleSearchResult(view, keyword, response) },
                        ErrorConsumer(object : ErrorCallback {
                            override fun onError(errorCode: Int, title: String, message: String) {
                                // Search failures are only logged, and the mention list keeps its
                                // previous contents.
                                Timber.e("Error: $message")
                            }
                        })
                    )
            )
        }
    }

    fun postComment(message: String) {
        val view = view ?: return
        subscriptions()?.apply {
            add(
                apiService.addComment(
                    threadId,
                    PostCommentRequest(message = message, tags = tags, replyToId = parentId, infoTags = mentionedUsers)
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { comment -> handlePostResult(view, comment) },
                        ErrorConsumer(object : ErrorCallback {
                            override fun onError(errorCode: Int, title: String, message: String) {
                                view.showError(ErrorMessage(message))
                            }
                        })
                    )
            )
        }
    }

    fun loadComments() {
        val view = view ?: return
        // Filled inside `flatMapObservable` before any reply request starts, and read in the
        // success handler. If no comment has replies, `toList` emits an empty list and the handler
        // still runs with the page.
        var commentResponse: CommentResponse? = null
        subscriptions()?.apply {
            add(
                apiService.getPostComments(
                    threadId, if (totalCommentPages >= currentCommentPage) currentCommentPage - 1 else currentCommentPage, commentCursor
                )
                    // Keep the page response; the stream continues with the replies of its comments
                    .flatMapObservable { response ->
                        commentResponse = response
                        fetchRepliesForComments(response)
                    }
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { replies -> handleCommentsLoaded(view, commentResponse, replies) },
                        ErrorConsumer(object : ErrorCallback {
                            override fun onError(errorCode: Int, title: String, message: String) {
                                // Loading is hidden on failure too, so the indicator does not stay
                                // up after an error.
                                view.hideLoading()
                                view.showError(ErrorMessage(message))
                            }
                        })
                    )
            )
        }
    }
}
