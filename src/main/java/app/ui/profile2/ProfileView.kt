package app.ui.profile2

import android.content.Context
import com.brirodex.app.data.db.entity.UserProfile
import provider.ContextProvider

/** The profile screen as [UserProfilePresenter] sees it. */
interface ProfileView : ContextProvider {
    fun bindProfile(profile: UserProfile?)
    fun showProgress()
    fun hideProgress()
    fun getHostContext(): Context?
}
