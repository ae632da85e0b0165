/*
 * Pairs a nullable Comment with mutable display flags; currentPage starts at -1 and isEndReached
 * at true.
 */
package app.data.model

import com.brirodex.app.api.response.Comment

data class PostComment (
    var comment: Comment? = null,
    var isReplyComment: Boolean = false,
    var currentPage: Int = -1,
    var isEndReached: Boolean = true,
    var isShowReply: Boolean = false,
    var isScrollToBottom: Boolean = false
)
