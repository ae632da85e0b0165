/*
 * Maps one notification from JSON and derives an image URL and a post id by comparing its category
 * string with NotificationCategory values. Both derived properties are recomputed on every read
 * from the context and context data, so changing category or context changes their results.
 */
package app.data.model

import enums.NotificationCategory
import com.google.gson.annotations.SerializedName

data class NotificationResult (
    @SerializedName("category") var category: String,
    @SerializedName("context") var notificationContext: NotificationContext,
    @SerializedName("context_data") var contextData: ContextData,
    @SerializedName("created_at") var createdAt: String,
    @SerializedName("message") var message: String,
    @SerializedName("modified_at") var modifiedAt: String
) {
    /**
     * Only post-share, user-follow, org-post-impact and tag-comment notifications yield an image,
     * the avatar's small URL, or null when avatar or its image is absent; every other category
     * gives null.
     */
    val imageUrl: String? get() {
        return if(category == NotificationCategory.POST_SHARE.value || category == NotificationCategory.USER_FOLLOW.value || category == NotificationCategory.ORG_POST_IMPACT.value || category == NotificationCategory.TAG_COMMENT.value){
            notificationContext.avatar?.imageNotification?.small
        } else if(category == NotificationCategory.RECENT_POST.value || category == NotificationCategory.YOUR_POST_IMPACT.value || category == NotificationCategory.FRIEND_POST_IMPACT.value || category == NotificationCategory.TAG_IN_POST.value){
            null
        } else if(category == NotificationCategory.OWNER_COMMENT_REACH.value){
            null
        } else{
            null
        }
    }
    /**
     * For the six tag, reach and impact categories listed, returns the context's post id; a
     * TAG_COMMENT notification, for example, yields notificationContext.postId.
     */
    val postId: String? get(){
        if(category== NotificationCategory.TAG_COMMENT.value || category== NotificationCategory.TAG_IN_POST.value || category== NotificationCategory.OWNER_COMMENT_REACH.value || category== NotificationCategory.YOUR_POST_IMPACT.value || category== NotificationCategory.FRIEND_COMMENT_REACH.value || category== NotificationCategory.FRIEND_POST_IMPACT.value){
            return notificationContext.postId
        } else if(category== NotificationCategory.POST_SHARE.value){
            // A share prefers the repost id: repostId "r1" with postId "p1" yields "r1", while a
            // null repostId falls back to "p1".
            return contextData.repostId ?: notificationContext.postId
        } else{
            // Any other category, such as USER_FOLLOW or RECENT_POST, points to no post.
            return null
        }
    }
}
