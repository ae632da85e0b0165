/*
 * Holds user, post and article ids, non-null and empty by default.
 */
package app.data.model

data class FeedDeepLinkingStore(
    var userId: String = "",
    var postId: String = "",
    var articleId: String = ""
)
