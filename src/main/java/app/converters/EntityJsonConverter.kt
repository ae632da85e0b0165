/*
 * Room type converters that store follow-user lists, ProfileImage and User values as Gson JSON
 * strings and read them back. Each call builds a fresh Gson, and the anonymous TypeToken
 * subclasses keep the generic type so lists decode with their element type. For ProfileImage and
 * User, null is written as an empty string and an empty string decodes back to null.
 */
package app.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirodex.app.api.response.FollowUser
import com.brirodex.app.data.db.entity.User
import app.data.model.ProfileImage

class EntityJsonConverter {
    @TypeConverter
    fun encodeItems(user: List<FollowUser>?): String? {
        // Gson turns a null list into the JSON text null rather than an empty string.
        return Gson().toJson(user)
    }

    @TypeConverter
    fun decodeItems(user: String?): List<FollowUser>? {
        val userListType = object : TypeToken<List<FollowUser>>() {}.type
        // A null column reaches Gson directly, which returns null for a null string.
        return Gson().fromJson(user, userListType)
    }

    fun encodeUser(input: ProfileImage?): String {
        if (input == null) return ""
        return Gson().toJson(input)
    }

    fun decodeUser(input: String): ProfileImage? {
        if (input.isEmpty()) {
            return null
        }
        val userType = object : TypeToken<ProfileImage>() {}.type
        return Gson().fromJson(input, userType)
    }

    @TypeConverter
    fun decodeEntity(input: String): User? {
        if (input.isEmpty()) {
            return null
        }
        val userType = object : TypeToken<User>() {}.type
        return Gson().fromJson(input, userType)
    }

    @TypeConverter
    fun encodeEntity(input: User?): String {
        if (input == null) return ""
        return Gson().toJson(input)
    }
}
