/*
 * Gson model of an icon: its id, optional image sizes, width, height and order.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The order field is filled from the JSON key "oder".
 */
data class Icon(
    @SerializedName("id")
    var id: String,

    @SerializedName("image")
    var image: ImageSizes? = null,

    @SerializedName("width")
    var width: Int,

    @SerializedName("height")
    var height: Int,

    @SerializedName("oder")
    var order: Int
)
