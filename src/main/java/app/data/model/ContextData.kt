/*
 * Carries an optional repost id, which Gson maps from "repost_id" and which defaults to null.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class ContextData(
    @SerializedName("repost_id")
    var repostId: String? = null
)
