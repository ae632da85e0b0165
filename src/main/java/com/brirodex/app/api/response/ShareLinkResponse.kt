/*
 * Carries a nullable share link read from the share_link JSON key.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName

data class ShareLinkResponse(
        @SerializedName("share_link")
        var shareLink: String?
)
