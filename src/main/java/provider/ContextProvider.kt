package provider

import errors.ErrorMessage

/**
 * A screen that shows errors to the user.
 */
interface ContextProvider {
    fun showError(errorData: ErrorMessage) {}
}
