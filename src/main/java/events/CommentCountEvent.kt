package events

/** EventBus event: the comment count of the post shown in FeedCommentActivity is now [count]. */
class CommentCountEvent(val count: Int)
