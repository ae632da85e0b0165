package app.login

import android.content.Context
import errors.ErrorMessage

/** The view of LoginPresenter: the verification screen, where the sent code is entered. */
interface LoginView {
    fun getViewContext(): Context?

    fun showLoading()

    fun hideLoading()

    fun showError(errorData: ErrorMessage)

    /** A new code was sent. */
    fun onOtpSent()

    /** The code was accepted and the user logged in. */
    fun onVerifySuccess()

    /** The code was not accepted. */
    fun onVerifyError()

    /** A new account was created: go on to sign-up. */
    fun navigateToSignUp()
}
