package app.ui.profile

import android.content.Context
import com.brirodex.app.data.db.entity.UserProfile

/** The view of [ProfilePresenter]: MainActivity, which gets the current user's profile at start. */
interface ProfileView {
    val activityContext: Context

    fun onProfileLoaded(profile: UserProfile?)
}
