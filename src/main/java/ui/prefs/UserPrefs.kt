/*
 * Reads and writes a few user values in the private SharedPreferences file "USER_DATA", fetched
 * through the BaseApplication instance on every call. Each public getter or setter wraps a private
 * helper for one value type. Writes use apply, which changes the in-memory value at once and saves
 * to disk in the background. Missing keys read as false, 0L or the empty string.
 */
package ui.prefs

import android.content.Context
import android.content.SharedPreferences
import com.brirodex.app.BaseApplication

object UserPrefs {
    fun shouldShowLoading(): Boolean {
        return readBoolean("SHOW_LOADING", false)
    }

    // Returns the stored post id and clears it, so it is handed out only once
    fun consumePostId(): String {
        val postId = readString("POST_ID")
        if (postId.isNotEmpty()) {
            // Because apply updates memory immediately, a second consumePostId made right after
            // this one returns the empty string.
            setPostId("")
        }
        return postId
    }

    fun setPostId(id: String) {
        writeString("POST_ID", id)
    }

    fun getNextTimeUpdateTopPost(): Long {
        return readLong("NEXT_TIME_UPDATE_TOP_POST")
    }

    fun setNextTimeUpdateTopPost(time: Long) {
        writeLong("NEXT_TIME_UPDATE_TOP_POST", time)
    }

    private fun readBoolean(key: String, defaultValue: Boolean): Boolean {
        val pref: SharedPreferences = BaseApplication.getInstance().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE)
        return pref.getBoolean(key, defaultValue)
    }

    private fun readLong(key: String): Long {
        val pref: SharedPreferences = BaseApplication.getInstance().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE)
        return pref.getLong(key, 0L)
    }

    private fun readString(key: String): String {
        val pref: SharedPreferences = BaseApplication.getInstance().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE)
        // Falls back to the empty string if getString yields null, so callers never see null.
        return pref.getString(key, "") ?: ""
    }

    private fun writeLong(key: String, value: Long) {
        val pref: SharedPreferences = BaseApplication.getInstance().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    private fun writeString(key: String, value: String) {
        val pref: SharedPreferences = BaseApplication.getInstance().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString(key, value)
        editor.apply()
    }
}
