package myimpact

import app.network.ApiService
import app.viewmodel.BasePresenter
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The impact summary (GET /api/me/impact) and the per-cause impact, page by page
 * (GET /api/me/impact/causes), for a date range ("" for all time).
 */
class MyImpactViewModel @Inject constructor(private val apiService: ApiService) : BasePresenter<MyImpactView>() {

    /** The page the next loadImpactCauses asks for; the screen resets it to 1 for a new range. */
    var page = 1
    var isEndReached = false
    private var loadingCauses = false

    fun fetchImpactSummary(dateRange: String = "") {
        val view = view ?: return
        view.showSkeleton()
        subscriptions.add(
            apiService.getImpact(dateRange.ifEmpty { null })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ summary ->
                    view.hideSkeleton()
                    view.showMyImpact(summary)
                }, ErrorConsumer(ErrorCallback { _, title, message ->
                    view.hideSkeleton()
                    view.showError(ErrorMessage(title, message))
                }))
        )
    }

    fun loadImpactCauses(dateRange: String = "") {
        val view = view ?: return
        if (loadingCauses) return
        loadingCauses = true
        subscriptions.add(
            apiService.getImpactCauses(page, dateRange.ifEmpty { null })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    loadingCauses = false
                    isEndReached = response.next == null
                    // Shown with the page just loaded, so page 1 replaces the list and later pages
                    // append; then the next page is asked for.
                    view.showImpactCauses(response.results.orEmpty())
                    page++
                }, ErrorConsumer(ErrorCallback { _, title, message ->
                    loadingCauses = false
                    view.showError(ErrorMessage(title, message))
                }))
        )
    }
}
