/*
 * A record mapped by Gson for an article. It holds title, excerpt, image data, link, related
 * causes and publication date. SerializedName maps the snake_case JSON names. The view and visit
 * counters default to 0 and isSeen to false in Kotlin.
 */
package com.brirodex.app.data.db.entity

import app.data.model.ProfileImage
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Article(
    var id: String,

    var title: String?,

    var excerpt: String?,

    @SerializedName("image_url")
    var imageUrl: String?,

    var image: ProfileImage?,

    var url: String?,

    var causes: List<Cause>?,

    @SerializedName("publication_date")
    var publicationDate: Date?,

    @SerializedName("post_views")
    var postViews: Int = 0,

    @SerializedName("cause_visits")
    var visits: Int = 0,

    @SerializedName("is_viewed")
    var isSeen: Boolean = false
)
