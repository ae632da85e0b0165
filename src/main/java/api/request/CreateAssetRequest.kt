/*
 * Request body naming an asset's type and file name, serialized by Gson.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class CreateAssetRequest(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("file_name")
    var fileName: String? = null
)
