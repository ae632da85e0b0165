package util

import app.util.ChildBackHandler

/** A screen that takes MainActivity's back press as a request to close. */
interface BackHandler : ChildBackHandler {
    fun onCloseRequested()

    override fun onBack() = onCloseRequested()
}
