/*
 * Gson-mapped context of a notification: one avatar plus optional ids of the post, reply, comment,
 * followed user, cause or organization involved, from which NotificationResult reads avatar and
 * postId by category.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills avatar from whichever of the five avatar or logo keys is present; if several are
 * present, the last one read wins.
 */
data class NotificationContext(
    @SerializedName("shared_user_avatar",
        alternate = ["following_user_avatar", "organization_logo", "comment_owner_avatar", "post_owner_avatar"])
    var avatar: Avatar?,
    @SerializedName("post_id") var postId: String? = null,
    @SerializedName("reply_to") var replyTo: String? = null,
    @SerializedName("comment_id") var commentId: String? = null,
    @SerializedName("following_user_id") var followingUserId: String? = null,
    @SerializedName("cause_id") var causeId: String? = null,
    @SerializedName("organization_id") var organizationId: String? = null
)
