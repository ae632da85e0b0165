package app.util

import android.app.Activity

/** Keyboard helper for the callers that pass the activity. */
object KeyboardUtils {

    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()
}
