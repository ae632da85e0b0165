package app.logging

import timber.log.Timber

/**
 * The app's log, written through Timber (planted at start).
 */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun error(message: String) = Timber.e(message)

    fun log(message: String) = Timber.i(message)
}

/** Logs [message] at info level. */
fun log(message: String) = Logger.log(message)
