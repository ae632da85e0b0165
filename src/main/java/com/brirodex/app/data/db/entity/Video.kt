package com.brirodex.app.data.db.entity

import app.data.model.ImageSizes
import com.google.gson.annotations.SerializedName

/**
 * A post's video: the presigned URL it plays from and the still image shown before it plays.
 */
data class Video(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("presigned_url")
    var presignedURL: String? = null,
    @SerializedName("image")
    var image: ImageSizes? = null
)
