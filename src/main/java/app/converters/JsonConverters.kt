/*
 * Room type converters that store string lists and GuideStarSeal, Icon, ProfileImage and
 * OrganizationSource values as Gson JSON columns. Each encoder writes an empty string for null.
 * The decoders differ: only decodePayload maps an empty string to null, while the others return
 * null just for a null column and hand any other text, an empty string included, to Gson.
 * TypeToken subclasses carry the target type, so a list decodes as strings.
 */
package app.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirodex.app.api.response.GuideStarSeal
import com.brirodex.app.api.response.OrganizationSource
import app.data.model.Icon
import app.data.model.ProfileImage

class JsonConverters {
    @TypeConverter
    fun encodeStringList(items: List<String>?): String {
        // For example, listOf("a", "b") is stored as ["a","b"], and a null list as an empty
        // string.
        if (items == null) return ""
        return Gson().toJson(items)
    }

    @TypeConverter
    fun decodeStringList(items: String?): List<String>? {
        if (items == null) return null
        val itemListType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(items, itemListType)
    }

    @TypeConverter
    fun encodeResponse(input: GuideStarSeal?): String {
        if (input == null) return ""
        return Gson().toJson(input)
    }

    @TypeConverter
    fun encodePayload(input: Icon?): String? {
        if (input == null) return ""
        return Gson().toJson(input)
    }

    @TypeConverter
    fun encodeUserImages(input: ProfileImage?): String {
        if (input == null) return ""
        return Gson().toJson(input)
    }

    @TypeConverter
    fun encodeSummary(input: OrganizationSource?): String {
        if (input == null) return ""
        return Gson().toJson(input)
    }

    @TypeConverter
    fun decodeResponse(input: String?): GuideStarSeal? {
        if (input == null) return null
        val type = object : TypeToken<GuideStarSeal>() {}.type
        return Gson().fromJson(input, type)
    }

    @TypeConverter
    fun decodePayload(input: String?): Icon? {
        // isNullOrEmpty also catches the empty string that encodePayload writes for a null Icon,
        // so that case never reaches Gson.
        if (input.isNullOrEmpty()) {
            return null
        }
        val type = object : TypeToken<Icon>() {}.type
        return Gson().fromJson(input, type)
    }

    @TypeConverter
    fun decodeUserImages(input: String?): ProfileImage? {
        if (input == null) return null
        val type = object : TypeToken<ProfileImage>() {}.type
        return Gson().fromJson(input, type)
    }

    @TypeConverter
    fun decodeSummary(input: String?): OrganizationSource? {
        if (input == null) return null
        val type = object : TypeToken<OrganizationSource>() {}.type
        return Gson().fromJson(input, type)
    }
}
