/*
 * Mutable record of a notification's category and its related ids, each defaulting to an empty
 * string.
 */
package app.data.model

data class NotificationStore(
    var category: String = "",
    var post_id: String = "",
    var comment_id: String = "",
    var comment_owner: String = "",
    var reply_to: String = "",
    var following_user_id: String = "",
    var organization_id: String ="",
)
