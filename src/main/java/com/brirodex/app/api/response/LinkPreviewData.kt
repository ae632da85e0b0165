/*
 * Holds optional description, image, title and url strings for a link preview.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName

/**
 * The annotations repeat the property names, so renaming a property keeps its JSON key.
 */
data class LinkPreviewData(
    @SerializedName("description")
    var description: String? = null,

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("url")
    var url: String? = null
) {

    override fun toString(): String {
        return "LinkPreviewData(description=$description, image=$image, title=$title, url=$url)"
    }
}
