/*
 * Small helpers for padded string lists, for reading asset files as UTF-8 text, and for Gson
 * round-trips of SearchCombineResponse.
 */
package app.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirodex.app.api.response.SearchCombineResponse
import java.io.IOException

internal object JsonHelper {

    fun createEmptyList(size: Int): ArrayList<String> {
        val list = mutableListOf<String>()
        // The range is inclusive, so size 3 yields four empty strings.
        for (i in 0..size) {
            list.add("")
        }

        return ArrayList(list)
    }

    fun readAssetText(mContext: Context, fileName: String): String {
        return try {
            val input = mContext.assets.open(fileName)
            val size = input.available()
            val buffer = ByteArray(size)
            input.read(buffer)
            input.close()
            String(buffer, Charsets.UTF_8)
        } catch (ioException: IOException) {
            // On IOException the trace is printed and an empty string is returned instead of
            // throwing.
            ioException.printStackTrace()
            ""
        }
    }

    fun toJson2(searchCombine: SearchCombineResponse?): String {
        if (searchCombine == null) return ""
        return Gson().toJson(searchCombine)
    }

    fun fromJson2(json: String?): SearchCombineResponse? {
        if (json == null || json.isEmpty()) return null
        // The anonymous TypeToken subclass captures the target type for Gson. Null or empty input
        // has already returned null without calling Gson.
        val token = object : TypeToken<SearchCombineResponse?>() {}
        return Gson().fromJson(json, token.type)
    }

}
