/*
 * Gson model of an asset-creation reply carrying its id and presigned upload URL, each defaulting
 * to empty.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName

data class CreateAssetResponse(@SerializedName("id") var id: String = "",
                               @SerializedName("presigned_upload_url") var presignedUploadUrl: String = "")
