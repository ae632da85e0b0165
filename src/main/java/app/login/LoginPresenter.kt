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

class LoginPresenter : BasePresenter<LoginView>() {

    lateinit var authRepo        : AuthRepository
    lateinit var userProfileRepo : UserProfileRepository
    lateinit var apiService      : ApiService

    // ── Send OTP ──────────────────────────────────────────────────────────────

    fun sendOtp(phoneNumber: String) {
        // Every callback below uses this captured view, not whatever view is attached when the
        // result arrives.
        val v = view ?: return

        // Checked before showLoading, so the spinner never appears when no request is sent.
        if (!NetworkUtils.instance.isNetworkAvailable(v.getContextOrNull())) {
            v.showError(ErrorMessage(ResourceUtils.getString(R.string.no_internet_connection_msg)))
            return
        }

        val request = PhoneNumberRequest(phoneNumber)

        v.showLoading()

        // Runs the request on the I/O scheduler (vc.a_2.b()) and delivers results on the main thread (gc.a_2.a())
        compositeDisposable?.a(
            apiService.requestVerification(request)
                .t(vc.a_2.b())
                .l(gc.a_2.a())
                .q({
                    v.hideLoading()
                    v.onOtpSent()
                }, ErrorConsumer(object : ErrorCallback {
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

        if (!NetworkUtils.instance.isNetworkAvailable(v.getContextOrNull())) {
            v.showError(
                ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                )
            )
            return
        }

        // Argument order is otp first, then phone number.
        val request = LoginRequest(otp, phoneNumber)

        v.showLoading()

        compositeDisposable?.a(
            apiService.login(request)
                .t(vc.a_2.b())
                .l(gc.a_2.a())
                .q({ user ->
                    v.hideLoading()
                    userProfileRepo.saveUserProfile(user, isLogin = true)
                    v.onLoginSuccess()
                }, ErrorConsumer(object : ErrorCallback {
                    // The code, title and message are dropped; the view only learns that login
                    // failed.
                    override fun onError(code: Int, title: String, message: String) {
                        v.hideLoading()
                        v.onFailure()
                    }
                }))
        )
    }

    // ── Register ──────────────────────────────────────────────────────────────

    fun register(phoneNumber: String, otp: String) {
        val v = view ?: return

        if (!NetworkUtils.instance.isNetworkAvailable(v.getContextOrNull())) {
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

        compositeDisposable?.a(
            apiService.register(request)
                .t(vc.a_2.b())
                .l(gc.a_2.a())
                .q({ user ->
                    v.hideLoading()
                    // Saved without isLogin, unlike verifyOtp; the registered flag is set only
                    // after the profile is saved.
                    userProfileRepo.saveUserProfile(user)
                    authRepo.setRegistered(true)
                    v.onRegistered()
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        v.hideLoading()
                        v.onFailure()
                    }
                }))
        )
    }

    // ── Validation ────────────────────────────────────────────────────────────

    fun isValidOtp(otp: String?): Boolean {
        // No attached view counts as invalid.
        if (view == null) return false
        if (otp.isNullOrEmpty()) return false
        // Only the length is checked: "123456" passes, while 5 or 7 characters fail.
        return otp.length == 6
    }
}
