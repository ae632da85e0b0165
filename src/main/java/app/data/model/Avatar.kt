/*
 * Wraps one nullable image that Gson reads from the JSON key "image".
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class Avatar(
    @SerializedName("image")
    var imageNotification: ImageNotification?
)
