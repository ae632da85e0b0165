/*
 * Serializes a non-null ProfileImage to a Gson JSON string, in one direction only.
 */
package app.converters

import com.google.gson.Gson
import app.data.model.ProfileImage

class UserImagesJsonConverter {
    fun encodeUserImages(input: ProfileImage): String {
        return Gson().toJson(input)
    }

}
