package app.util

/**
 * A screen that takes the host activity's back press while it is registered with
 * MainActivity.setChildBackHandler.
 */
interface ChildBackHandler {
    fun onBack()
}
