/*
 * Body for posting a comment: message text, a tag list that defaults to empty, an optional
 * reply_to_id, and info_tags mapping integers to User.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName
import com.brirodex.app.data.db.entity.User

data class PostCommentRequest(var message: String?= null,
                              var tags: List<String> = emptyList(),
                              @SerializedName("reply_to_id")
                              var replyToId: String? = null,
                              @SerializedName("info_tags")
                              var infoTags: Map<Int, User>? = null)
