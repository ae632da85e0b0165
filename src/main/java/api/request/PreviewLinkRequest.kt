/*
 * Request body for a url and its metadata; metadata defaults to a freshly built LinkPreviewData,
 * not null.
 */
package api.request

import com.google.gson.annotations.SerializedName
import com.brirodex.app.api.response.LinkPreviewData

data class PreviewLinkRequest(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("metadata")
    var metadata: LinkPreviewData = LinkPreviewData()
)
