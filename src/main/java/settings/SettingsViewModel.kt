/*
 * Deletes the signed-in account through the API and shows the view's loading overlay while the
 * request runs. It then sends the view either to logout or to an error.
 */
package settings

import app.network.ApiService
import app.viewmodel.BasePresenter
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Deletes the signed-in account (GET /api/users/remove). */
class SettingsViewModel @Inject constructor(private val apiService: ApiService) : BasePresenter<SettingsView>() {

    fun deleteAccount() {
        // With no view attached, nothing is requested.
        val view = view ?: return
        view.onRefresh()
        subscriptions.add(
            apiService.removeAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view.onPageSelected()
                    // A response with a non-2xx status arrives in this success handler, not in the
                    // error handler. It is wrapped in an HttpException and passed through
                    // ErrorConsumer, so the backend's error message reaches the view.
                    if (response.isSuccessful) {
                        view.onLogoutComplete()
                    } else {
                        ErrorConsumer(ErrorCallback { _, title, message ->
                            view.showError(ErrorMessage(title, message))
                        }).accept(retrofit2.HttpException(response))
                    }
                }, ErrorConsumer(ErrorCallback { _, title, message ->
                    view.onPageSelected()
                    view.showError(ErrorMessage(title, message))
                }))
        )
    }
}
