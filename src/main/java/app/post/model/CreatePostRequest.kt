package app.post.model

import com.google.gson.annotations.SerializedName
import com.brirodex.app.data.db.entity.User

/**
 * images (causes) and organization have no defaults and must always be passed, even as null.
 * userTagIds is sent as tags; Int keys in userTagMap become JSON strings.
 */
data class CreatePostRequest(
    @SerializedName("language")
    var language : String? = "",

    @SerializedName("causes")
    var images: List<String> ?,

    @SerializedName("asset_order")
    var assetOrder: AssetOrder? = AssetOrder(),

    @SerializedName("links")
    var links: List<String>? = ArrayList(),

    @SerializedName("message")
    var text : String? = "",

    @SerializedName("videos")
    var videos: List<String>? = ArrayList(),

    @SerializedName("assets")
    var attachments: List<String>? = ArrayList(),

    @SerializedName("organization")
    var organization : String ?,

    @SerializedName("repost_target")
    var actionInstance: RepostTarget? = null,


    @SerializedName("tags")
    var userTagIds : List<String> = emptyList(),

    @SerializedName("info_tags")
    var userTagMap : Map<Int, User>? = null,
)
