/*
 * Gson-mapped set of image URLs in four sizes; each defaults to null, so a key absent from the
 * JSON leaves that size unset.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class ImageSizes (
    @SerializedName("medium") var medium: String? = null,
    @SerializedName("original") var original: String? = null,
    @SerializedName("small") var small: String? = null,
    @SerializedName("full_size") var fullSize: String? = null
) {
    /**
     * Prints the four URLs under the label Image.
     */
    override fun toString(): String {
        return "Image(medium=$medium, original=$original, small=$small, fullSize=$fullSize)"
    }
}
