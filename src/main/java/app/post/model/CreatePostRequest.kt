package app.post.model

import com.google.gson.annotations.SerializedName
import com.brirodex.app.data.db.entity.User

/**
 * causes and organization have no defaults and must always be passed, even as null. tags has no
 * SerializedName, so Gson uses the field name; Int keys in infoTags become JSON strings.
 */
data class CreatePostRequest(
    @SerializedName("language")
    var language : String? = "",

    @SerializedName("causes")
    var causes: List<String> ?,

    @SerializedName("asset_order")
    var assetOrder: AssetOrder? = AssetOrder(),

    @SerializedName("links")
    var links: List<String>? = ArrayList(),

    @SerializedName("message")
    var message : String? = "",

    @SerializedName("videos")
    var videos: List<String>? = ArrayList(),

    @SerializedName("assets")
    var assets: List<String>? = ArrayList(),

    @SerializedName("organization")
    var organization : String ?,

    @SerializedName("repost_target")
    var repostTarget: RepostTarget? = null,


    var tags : List<String> = emptyList(),

    @SerializedName("info_tags")
    var infoTags : Map<Int, User>? = null,
)
