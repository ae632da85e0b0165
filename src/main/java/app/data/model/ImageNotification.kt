/*
 * Gson-mapped holder for one small image URL, reached through a notification avatar's
 * imageNotification.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class ImageNotification (
    @SerializedName("small") var small: String?
)
