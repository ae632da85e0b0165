package settings

import android.content.Context
import provider.ContextProvider

/** The settings screen as [SettingsViewModel] sees it (errors through [showError]). */
interface SettingsView : ContextProvider {
    fun getHostContext(): Context?

    /** Shows the loading overlay while the account is being deleted. */
    fun onRefresh()

    /** Hides the loading overlay. */
    fun onPageSelected()

    /** The account is gone: the stored session is cleared and the login flow opens. */
    fun onLogoutComplete()
}
