/*
 * Room converter that stores a NotificationResult list as a Gson JSON array; a null list is
 * written as an empty string, and both null and empty input read back as null.
 */
package app.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.data.model.NotificationResult

class NotificationListJsonConverter {
    @TypeConverter
    fun encodeNotifications(items: List<NotificationResult>?): String {
        if (items == null) return ""
        return Gson().toJson(items)
    }

    @TypeConverter
    fun decodeNotifications(items: String?): List<NotificationResult>? {
        if (items.isNullOrEmpty()) return null
        // Without this TypeToken, Gson would build generic maps instead of NotificationResult
        // objects.
        val itemListType = object : TypeToken<List<NotificationResult>>() {}.type
        return Gson().fromJson(items, itemListType)
    }
}
