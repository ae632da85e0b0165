package phone

import android.content.Context
import errors.ErrorMessage

/** The view of PhoneVerificationPresenter: the login screen, where the phone number is entered. */
interface PhoneVerificationView {
    fun getViewContext(): Context?

    fun showLoading()

    fun hideLoading()

    fun showError(errorData: ErrorMessage)

    /** The code was sent: go on to the screen where it is entered. */
    fun navigateToVerification()
}
