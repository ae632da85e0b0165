package profile

import android.content.Context
import errors.ErrorMessage
import provider.ContextProvider

/** The name, age, zip code and bio steps of sign-up, as ProfileInfoPresenter drives them. */
interface ProfileInfoView : ContextProvider {
    val layoutId: Int

    fun provideContext(): Context?

    fun showProgress()

    fun hideProgress()

    /** The profile is saved: on to choosing causes. */
    fun navigateToChooseCause()

    fun onError(error: ErrorMessage)
}
