package presenter.profile

import android.content.Context
import com.brirodex.app.data.db.entity.UserProfile
import provider.ContextProvider

/** The edit-profile screen as [EditProfilePresenter] sees it (errors through [showError]). */
interface EditProfileView : ContextProvider {
    fun getHostContext(): Context?
    fun showUserProfile(profile: UserProfile?)
    fun showLoading()

    /** Ends the loading shown by [showLoading], whether the save succeeded or failed. */
    fun onError()
    fun onProfileSaved()
}
