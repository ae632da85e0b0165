/*
 * Holds one post mapped to and from JSON by Gson: SerializedName ties keys such as "message" to
 * content and "comment_count" to comment, while other properties such as translatedContent keep
 * their own names as keys. Gson skips listPhotoOrVideo because it is @Transient. sumPostView
 * totals the engagement counters.
 */
package com.brirodex.app.data.db.entity

import com.google.gson.annotations.SerializedName
import app.data.model.Icon
import app.player.VideoPlayerView
import java.util.Date

/**
 * Only id and content must be passed to the constructor; the other properties default to null for
 * lists and optional values, 0 for counters and false for flags, while isObjectionable defaults to
 * null rather than false.
 */
data class Post(
    var id: String,

    @SerializedName("message")
    var content: String,

    var assets: List<Icon>? = null,

    var causes: List<Cause>? = null,

    var links: List<Link>? = null,

    var organization: Organization? = null,

    @SerializedName("post_views")
    var postViews: Int = 0,

    @SerializedName("info_tags")
    var infoTags: Map<Int, User>? = null,

    @SerializedName("cause_visits")
    var visits: Int = 0,

    var follows: Int = 0,

    @SerializedName("click_throughs")
    var clickThroughs: Int = 0,

    var shares: Int = 0,

    var boost: Int = 0,

    @SerializedName("repost_target")
    var repostTarget: String? = null,

    @SerializedName("action_instance")
    var actionInstance: String? = null,

    var videos: List<Video>? = null,

    @SerializedName("is_viewed")
    var isSeen: Boolean = false,

    @SerializedName("is_boosted")
    var isBoosted: Boolean = false,

    var language: String? = null,

    var translatedContent: String? = null,
    var isTranslatedContent: Boolean = false,

    var translatedLanguage: String? = null,
    var isContentExpanded: Boolean = false,

    @SerializedName("is_objectionable")
    var isObjectionable: Boolean? = null,

    var timestamp: Date? = null,

    @SerializedName("comment_count")
    var comment: Int = 0,

    @Transient
    var listPhotoOrVideo: List<VideoPlayerView>? = null
){
    /**
     * Recomputed on every read and has no backing field, so it is never stored; visits and comment
     * are left out, e.g. postViews 10, clickThroughs 2, shares 1, boost 0, follows 3 gives 16.
     */
    val sumPostView: Int
        get() = postViews + clickThroughs + shares + boost + follows
}
