/*
 * Starts phone-number verification. requestCode checks connectivity, shows loading and sends the
 * number through ApiService on an io thread. Back on the main thread it either stores the returned
 * Authentication and moves the view to verification, or hides loading and shows the error.
 * validateInput is a separate synchronous check that reports the first failing field to the view
 * and returns whether both inputs passed.
 */
package app.auth.phone

import api.request.PhoneNumberRequest
import app.data.repository.AuthRepository
import app.data.repository.ConfigRepository
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import helpers.ResourceUtils
import app.network.ApiService
import app.util.NetworkUtils
import app.viewmodel.BasePresenter
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Authentication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import phone.PhoneVerificationView

class PhoneVerificationPresenter @Inject constructor() : BasePresenter<PhoneVerificationView>() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var sessionRepo: ConfigRepository

    @Inject
    lateinit var authRepo: AuthRepository

    fun requestCode(phoneNumber: String) {
        // Returns with no effect when no view is attached; the reference captured here is the one
        // both callbacks below use.
        val view = view ?: return

        // When offline, the error is shown before showLoading is called, so there is no loading
        // state to clear.
        if (!NetworkUtils.isNetworkAvailable(view.getViewContext())) {
            view.showError(ErrorMessage(ResourceUtils.getString(R.string.error_title), ResourceUtils.getString(R.string.no_internet_connection_msg)))
            return
        }

        // Request Body
        val request = PhoneNumberRequest(phoneNumber = phoneNumber)

        // View transition state update
        view.showLoading()

        // When subscriptions is null, the safe call skips building this chain, so no request is
        // sent.
        subscriptions?.add(
            apiService.requestVerification(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleResponse(view, response)
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        view.hideLoading()
                        view.showError(ErrorMessage(title, message))
                    }

                })
                )
        )
    }

    /**
     * Loading is hidden first, then the Authentication is saved before navigateToVerification is
     * called.
     */
    private fun handleResponse(view: PhoneVerificationView, response: Authentication) {
        // View transition state update
        view.hideLoading()

        // Save to local DB
        authRepo.saveAuthentication(response)
        view.navigateToVerification()
    }

    fun validateInput(countryCode: String?, phoneNumber: String?): Boolean {
        val view = view ?: return false
        // A null or empty code is caught first; after that a one-character code such as "1" fails
        // the length check, while "44" passes.
        if (countryCode.isNullOrEmpty() || countryCode.length < 2) {
            view.showError(ErrorMessage(ResourceUtils.getString(R.string.error_title),
                ResourceUtils.getString(R.string.tv_invalid_country_code_empty)))
            return false
        }

        // Only emptiness is checked here; the digits and length of the number are not validated.
        if (phoneNumber.isNullOrEmpty()) {
            view.showError(ErrorMessage(ResourceUtils.getString(R.string.error_title),
                ResourceUtils.getString(R.string.tv_invalid_phone_number_empty)))
            return false
        }

        return true
    }
}
