/*
 * Drives phone-number sign-in: sendOtp asks the API for a code, then verifyOtp logs in or register
 * creates an account with that code. Each call quits without an attached view and reports a
 * missing connection as an error. Otherwise it shows loading and runs the request in the
 * background, hiding loading on success and on error. Successful login and registration both store
 * the returned user through UserProfileRepository before telling the view.
 */
package app.login

import com.brirodex.app.R
import app.data.repository.AuthRepository
import app.data.repository.UserProfileRepository
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.network.ApiService
import helpers.ResourceUtils
import app.session.SessionManager
import app.util.NetworkUtils
import app.viewmodel.BasePresenter
import api.request.LoginRequest
import api.request.PhoneNumberRequest
import api.request.RegisterRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LoginPresenter @Inject constructor() : BasePresenter<LoginView>() {

    @Inject lateinit var authRepo        : AuthRepository
    @Inject lateinit var userProfileRepo : UserProfileRepository
    @Inject lateinit var apiService      : ApiService

    // ── Send OTP ──────────────────────────────────────────────────────────────

    fun sendOtp(phoneNumber: String) {
        // With no view attached there is nowhere to report progress or errors, so no request is
        // started.
        val v = view ?: return

        // Connectivity is checked before showLoading, so the offline path never leaves a loading
        // indicator to hide. Unlike the other two calls, this error has only a message and no
        // title.
        if (!NetworkUtils.isNetworkAvailable(v.getViewContext())) {
            v.showError(ErrorMessage(ResourceUtils.getString(R.string.no_internet_connection_msg)))
            return
        }

        val request = PhoneNumberRequest(phoneNumber)

        v.showLoading()

        // Runs the request on the I/O scheduler (Schedulers.io()) and delivers results on the main thread (AndroidSchedulers.mainThread())
        compositeDisposable?.add(
            apiService.requestVerification(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    v.hideLoading()
                    v.onOtpSent()
                }, ErrorConsumer(object : ErrorCallback {
                    // The error code is ignored. The title and message handed to onError are shown
                    // to the user as is.
                    override fun onError(code: Int, title: String, message: String) {
                        v.hideLoading()
                        v.showError(ErrorMessage(title, message))
                    }
                }))
        )
    }

    // ── Verify OTP (login) ────────────────────────────────────────────────────

    fun verifyOtp(phoneNumber: String, otp: String) {
        val v = view ?: return

        if (!NetworkUtils.isNetworkAvailable(v.getViewContext())) {
            v.showError(
                ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                )
            )
            return
        }

        // The OTP is passed first and the phone number second, the same order RegisterRequest
        // takes.
        val request = LoginRequest(otp, phoneNumber)

        v.showLoading()

        // The safe call skips building and subscribing the request when compositeDisposable is
        // null. Otherwise the subscription is held in the presenter's composite.
        compositeDisposable?.add(
            apiService.login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    v.hideLoading()
                    // Login passes completeProfile = true, while register relies on the
                    // parameter's default.
                    userProfileRepo.saveUserProfile(user, completeProfile = true)
                    v.onVerifySuccess()
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        v.hideLoading()
                        // Every login failure ends in onVerifyError, and the title and message
                        // from the server are dropped.
                        v.onVerifyError()
                    }
                }))
        )
    }

    // ── Register ──────────────────────────────────────────────────────────────

    fun register(phoneNumber: String, otp: String) {
        val v = view ?: return

        if (!NetworkUtils.isNetworkAvailable(v.getViewContext())) {
            v.showError(
                ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                )
            )
            return
        }

        val request = RegisterRequest(otp, phoneNumber)

        // The current session's user id, if any, is sent as the inviter
        if (SessionManager.instance.sessionData.userId.isNotEmpty()) {
            request.inviterId = SessionManager.instance.sessionData.userId
        }

        v.showLoading()

        compositeDisposable?.add(
            apiService.register(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    v.hideLoading()
                    userProfileRepo.saveUserProfile(user)
                    // Registration also records the registered flag and sends the user on to
                    // sign-up rather than onVerifySuccess.
                    authRepo.setRegistered(true)
                    v.navigateToSignUp()
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        v.hideLoading()
                        // Registration failures share the login failure path, so the view cannot
                        // tell the two apart.
                        v.onVerifyError()
                    }
                }))
        )
    }

    // ── Validation ────────────────────────────────────────────────────────────

    fun isValidOtp(otp: String?): Boolean {
        // A detached view makes every OTP invalid.
        if (view == null) return false
        if (otp.isNullOrEmpty()) return false
        // Only the length is checked: "123456" passes, while "12345" and "1234567" fail. Letters
        // are not rejected, so "abcdef" also passes.
        return otp.length == 6
    }
}
