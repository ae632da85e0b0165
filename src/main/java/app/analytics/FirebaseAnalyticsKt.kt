/*
 * Lazily creates one FirebaseAnalytics bound to the application context held by AppHolder and
 * keeps it in a shared top-level field, so concurrent first calls still produce a single instance.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import firebase.ext.AppHolder
import firebase.ext.app

@Volatile
var instance: FirebaseAnalytics? = null

fun AppHolder.getAnalytics(): FirebaseAnalytics {
    // Double-checked locking so the instance is created only once
    val singleton = instance
    if (singleton == null) {
        synchronized(lock) {
            if (instance == null) {
                instance = FirebaseAnalytics.getInstance(AppHolder.app.applicationContext)
            }
        }
    }
    return instance!!
}

private val lock = Any()
