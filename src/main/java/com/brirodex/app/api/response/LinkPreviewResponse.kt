/*
 * Wraps a LinkPreviewData under the key metadata, with a nullable id and url alongside it.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName

/**
 * The top-level url is separate from the url inside metadata.
 */
data class LinkPreviewResponse(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("metadata")
    var metadata: LinkPreviewData,

    @SerializedName("url")
    var url: String?
) {

    override fun toString(): String {
        return "LinkPreviewResponse(id=$id, metadata=$metadata, url=$url)"
    }
}
