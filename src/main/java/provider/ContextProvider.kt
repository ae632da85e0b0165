package provider

import android.content.Context
import errors.ErrorMessage

/**
 * A screen that hands out its context and shows errors to the user.
 */
interface ContextProvider {
    val context: Context? get() = null

    fun showError(errorData: ErrorMessage) {}
}
