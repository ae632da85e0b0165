/*
 * Request body carrying the ids of users to follow, under user_ids.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class FollowUserRequest(
    @SerializedName("user_ids")
    var userIds: List<String>? = null
)
