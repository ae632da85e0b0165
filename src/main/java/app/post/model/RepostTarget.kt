/*
 * Nullable id and type that Gson writes as a post's repost_target.
 */
package app.post.model

import com.google.gson.annotations.SerializedName

data class RepostTarget(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("type")
    var type: String? = null
)
