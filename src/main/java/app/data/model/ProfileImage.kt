/*
 * Gson-mapped profile image with an id, an ImageSizes value, and width and height, none of them
 * nullable.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class ProfileImage(
    @SerializedName("id")
    var id: String,
    @SerializedName("image")
    var image: ImageSizes,
    @SerializedName("width")
    var width: Int,
    @SerializedName("height")
    var height: Int
)
