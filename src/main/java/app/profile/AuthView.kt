package app.profile

import android.content.Context
import provider.ContextProvider

/** A sign-up step that ProfileImagePresenter drives: the welcome and profile-photo screens. */
interface AuthView : ContextProvider {
    fun getHostContext(): Context?

    /** Loading is shown. */
    fun onResumeHook()

    /** Loading is hidden. */
    fun refreshView()

    /** The photo is stored: on to the age step. */
    fun openInputAgeScreen()
}
