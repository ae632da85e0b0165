package firebase.ext

/**
 * The receiver of the app's Firebase extensions ([app], app.analytics.getAnalytics), standing where
 * the Firebase KTX libraries use their `Firebase` object.
 */
object AppHolder
