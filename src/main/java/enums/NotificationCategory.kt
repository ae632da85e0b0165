package enums

/**
 * A notification category; [value] is the `category` string of the backend message and of the
 * push intent extras, which the code compares against `value`.
 */
enum class NotificationCategory(val value: String) {
    FRIEND_POST_IMPACT("friend_post_impact"),
    YOUR_POST_IMPACT("your_post_impact"),
    ORG_POST_IMPACT("org_post_impact"),
    RECENT_POST("recent_post"),
    POST_SHARE("post_share"),
    TAG_IN_POST("tag_in_post"),
    TAG_COMMENT("tag_comment"),
    OWNER_COMMENT_REACH("owner_comment_reach"),
    FRIEND_COMMENT_REACH("friend_comment_reach"),
    USER_FOLLOW("user_follow")
}
