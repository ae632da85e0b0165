package app.notifications.ui

import androidx.lifecycle.MutableLiveData
import app.data.repository.NotificationRepository
import app.network.ApiService
import app.util.NetworkUtils
import helpers.ResourceUtils
import app.viewmodel.BasePresenter
import errors.ErrorConsumer
import errors.ErrorMessage
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.NotificationPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ui.combine.CombineData
import notificationui.NotificationView

class NotificationPresenter @Inject constructor() : BasePresenter<NotificationView>() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var notificationRepo: NotificationRepository

    // Holds the most recent data received.
    var cachedResponse: NotificationPage? = null

    // The current page being requested.
    var page = 0

    // Items built by the view from the cached response.
    val items = MutableLiveData<List<CombineData>>()

    // Indicates whether there are more pages expected.
    var hasMore = true
        private set

    // Indicates that the data source requires a refresh before requesting new data.
    var refreshNeeded = true

    // Indicates whether this is the initial load of the NotificationRepository.
    private var initialLoad = true

    // Indicates whether the view should clear the loading indicator once a response arrives.
    private var errorPending = false

    // Indicates whether the cache should be cleared before adding the next page.
    private var resetPending = false

    private fun requestPage(view: NotificationView) {
        // The page number goes up before the request, so the first call asks for page 1.
        page++
        subscriptions?.add(apiService.getMessages(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notification ->
                    onPageLoaded(view, this, notification)
                }, ErrorConsumer(ErrorCallback(view, this))))
    }

    private fun onPageLoaded(view: NotificationView, presenter: NotificationPresenter, notification: NotificationPage) {
        view.hideLoadMore()

        if (presenter.errorPending) {
            view.hideShimmer()
            presenter.errorPending = false
        }

        presenter.applyResponse(view, notification)
    }

    private fun applyResponse(view: NotificationView, notification: NotificationPage) {
        // If data is empty, show appropriate message.
        if (notification.count == 0) {
            view.showEmptyView()
            return
        }

        view.showContentView()

        // Check for more pages
        hasMore = (page * 10) < notification.count

        // Check if the cache can be replaced with new data
        if (refreshNeeded) {
            // Only the first response after a refresh is written to the repository, because
            // refreshNeeded is then false and later pages are not saved.
            replaceCache(notification)
        }

        if (cachedResponse == null) {
            cachedResponse = notification
        } else {
            // When the list was first filled from the repository, the first network page clears
            // those stored items so they are not shown twice.
            if (resetPending) {
                cachedResponse?.notificationResults?.clear()
                resetPending = false
            }

            // This throws if a non-empty page has null notificationResults.
            cachedResponse?.notificationResults?.addAll(notification.notificationResults!!)
        }

        // cachedResponse is non-null here because both branches above assign or keep it.
        items.value = view.buildNotificationItems(cachedResponse!!)
    }

    private fun replaceCache(notification: NotificationPage) {
        notificationRepo.clearNotifications()
        notificationRepo.saveNotification(notification)
        refreshNeeded = false // NotificationPage updated.
    }

    fun loadInitial() {
        // With no view this returns before initialLoad is cleared, so a later call can still run
        // the initial load.
        val view = view ?: return
        if (!initialLoad) return
        initialLoad = false

        cachedResponse = notificationRepo.currentNotification
        if (cachedResponse != null) {
            view.showContentView()
            items.value = view.buildNotificationItems(cachedResponse!!)
            resetPending = true
        } else {
            view.showShimmer()
            // The first response or error will hide the error view once and then clear this flag.
            errorPending = true
        }

        refresh()
    }

    fun refresh() {
        val view = view ?: return

        // Check network connection
        if (!NetworkUtils.isNetworkAvailable(view.getViewContext())) {
            if (errorPending) {
                view.hideShimmer()
                errorPending = false
            }
            view.showError(ErrorMessage(ResourceUtils.getString(R.string.error_title), ResourceUtils.getString(R.string.no_internet_connection_msg)))
            return
        }

        // If loading data from an existing dataset, show the loading indicator.
        if (!refreshNeeded) {
            // The page loading indicator is shown only for requests made after the first page has
            // replaced the stored data.
            view.showLoadMore()
        }

        requestPage(view)
    }

    /**
     * This hides loading, clears a pending error view once, and then shows the new error.
     */
    private class ErrorCallback(private val view: NotificationView, private val presenter: NotificationPresenter) : errors.ErrorCallback {
        override fun onError(errorCode: Int, title: String, message: String) {
            presenter.page--
            view.hideLoadMore()

            if (presenter.errorPending) {
                view.hideShimmer()
                presenter.errorPending = false
            }

            view.showError(ErrorMessage(title, message))
        }
    }
}
