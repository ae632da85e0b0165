/*
 * Adds an app property to AppHolder that returns the default FirebaseApp.
 */
package firebase.ext

import com.google.firebase.FirebaseApp

val AppHolder.app: FirebaseApp
    get() {
        return FirebaseApp.getInstance()
    }
