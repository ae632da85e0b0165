package model

/** What a FeedListFragment shows: one post or article, or the posts of an organization, cause or user. */
sealed class FeedRequest {
    abstract val id: String

    data class PostFeedRequest(override val id: String) : FeedRequest()

    data class ArticleFeedRequest(override val id: String) : FeedRequest()

    data class OrganizationFeedRequest(override val id: String) : FeedRequest()

    /** [id] is a cause id, or "all" / "following" for the general and the followed feed. */
    data class CauseFeedRequest(override val id: String) : FeedRequest()

    data class UserFeedRequest(override val id: String) : FeedRequest()
}
