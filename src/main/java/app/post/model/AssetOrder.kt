/*
 * Three nullable IDs that Gson writes as id1, id2 and id3 inside a post's asset_order.
 */
package app.post.model

import com.google.gson.annotations.SerializedName

data class AssetOrder(
    @SerializedName("id1")
    var first: String? = null,
    @SerializedName("id2")
    var second: String? = null,
    @SerializedName("id3")
    var third: String? = null
)
