/*
 * Models one comment parsed from JSON, with Gson annotations mapping snake_case keys such as
 * message and created_at onto properties, and replies held as nested Comment objects.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName
import com.brirodex.app.data.db.entity.User
import com.brirodex.app.data.db.entity.UserProfile
import java.util.Date
import java.util.HashMap

data class Comment(
    var id: String,
    @SerializedName("message") var content: String?,
    @SerializedName("is_objectionable") var isObjectionable: Boolean = false,
    var user: User?,
    @SerializedName("post_id") var postId: String?,
    @SerializedName("reply_to_id") var replyToId: String?,
    @SerializedName("reply_count") var replyCount: Int = 0,
    @SerializedName("created_at") var timestamp: Date?,
    @SerializedName("info_tags") var infoTags: HashMap<Int, UserProfile>?,
    var isShowReply: Boolean = false,
) {
    /**
     * Declared in the class body, so this and isEndReached are left out of copy, equals, hashCode
     * and toString.
     */
    var replyComments: MutableList<Comment>? = null
    var isEndReached = true
}
