/*
 * Shows a list of causes on a CauseListView, serving the repository's cached LiveData value when
 * it has one and otherwise fetching from the API. loadCauses is the entry point. The fetch runs on
 * the io scheduler and delivers results on the main thread. A successful response hides progress,
 * saves the causes to the repository and shows them, so later loadCauses calls can be served from
 * that cache.
 */
package app.cause

import io.reactivex.android.schedulers.AndroidSchedulers
import app.data.repository.CauseRepository
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.network.ApiService
import helpers.ResourceUtils
import app.util.NetworkUtils
import app.viewmodel.BasePresenter
import com.brirodex.app.R
import com.brirodex.app.api.response.CauseResponse
import com.brirodex.app.data.db.entity.Cause
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CauseListPresenter @Inject constructor() : BasePresenter<CauseListView>() {

    @Inject
    lateinit var causeRepo: CauseRepository

    @Inject
    lateinit var apiService: ApiService

    private fun loadCausesFromApi() {
        // The view is captured once here, and both result callbacks below keep using this captured
        // reference.
        val view = view ?: return
        if (!NetworkUtils.isNetworkAvailable(view.getHostContext())) {
            view.showError(
                ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                )
            )
            return
        }
        view.showProgress()
        // With a null subscriptions container the safe call skips its argument, so the request is
        // never built or started.
        subscriptions?.add(
            ApiService.DefaultImpls.getCauses(
                apiService, null, 200, 0, 5, null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onCausesLoaded(view, this, response) },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.hideProgress()
                            view.showError(ErrorMessage(message))
                        }
                    })
                )
        )
    }

    private fun onCausesLoaded(
        view: CauseListView,
        presenter: CauseListPresenter,
        response: CauseResponse
    ) {
        view.hideProgress()
        val causes: List<Cause>? = response.causes
        // A response without causes only hides the progress; nothing is saved or shown and no
        // error is reported.
        if (causes != null) {
            presenter.causeRepo.saveCauses(causes)
            view.showCauses(causes)
        }
    }

    fun loadCauses() {
        val view = view ?: return
        if (causeRepo.causesLiveData.value != null) {
            val cachedCauses = causeRepo.causesLiveData.value!!
            view.showCauses(cachedCauses)
        } else {
            loadCausesFromApi()
        }
    }
}
