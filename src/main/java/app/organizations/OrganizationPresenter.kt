/*
 * Loads organization lists from ApiService for an OrganizationView, either a page of all
 * organizations or search results. Every method follows the same path: with no attached view
 * nothing happens, without a network connection the view gets a titled no-internet error, and
 * otherwise the request runs on the io scheduler, delivers on the main thread and its disposable
 * is kept in subscriptions from BasePresenter. Success hands the organizations and the response's
 * next value to the view; failures go through ErrorConsumer and show only the message.
 */
package app.organizations

import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.network.ApiService
import helpers.ResourceUtils
import app.util.NetworkUtils
import app.viewmodel.BasePresenter
import com.brirodex.app.R
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrganizationPresenter @Inject constructor() : BasePresenter<OrganizationView>(){

    /**
     * Supplied by injection after construction; calling any load method before it is set throws
     * because the lateinit property is uninitialized.
     */
    @Inject
    lateinit var apiService: ApiService

    /**
     * Requests one page of organizations; since the request is built as the argument of
     * subscriptions?.add, it is never made when subscriptions is null.
     */
    fun loadOrganizationPage(page: Int) {
        view?.apply {
            if (!NetworkUtils.isNetworkAvailable(getAppContext()))
                showError(ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                ))
            else subscriptions?.add(apiService.getOrganizationPage(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response.organizations?.let {organizations ->
                        showOrganizations(organizations, response.next)
                    }
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        // Code and title are dropped, so the view gets only the message, unlike
                        // the no-network error, which also carries a title.
                        showError(ErrorMessage(message))
                    }
                })))
        }
    }

    fun loadOrganizations() {
        view?.apply {
            if (!NetworkUtils.isNetworkAvailable(getAppContext()))
                showError(ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                ))
            else
                subscriptions?.add(apiService.getAllOrganizations()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        response.organizations?.let {
                            // A response without an organizations list reaches no view method, so
                            // the screen is neither updated nor shown an error.
                            showOrganizations(it, response.next)
                        }
                    }, ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            showError(ErrorMessage(message))
                        }
                    })))
        }
    }

    /**
     * Searches with a fixed page size of 25; the key is passed back with the results so the view
     * can tell which query they answer.
     */
    fun searchOrganizationsPage(searchKey: String, page: Int) {
        view?.apply {
            if (!NetworkUtils.isNetworkAvailable(getAppContext()))
                showError(ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                ))
            else subscriptions?.add(apiService.findOrganizations(page, 25, searchKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response.organizations?.let {
                        showSearchResults(it, response.next, searchKey)
                    }
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        showError(ErrorMessage(message))
                    }
                })))
        }
    }

    /**
     * Starts a search with the same size of 25 but no page number, through a different endpoint
     * from the paged search.
     */
    fun searchOrganizations(searchKey: String) {
        view?.apply {
            if (!NetworkUtils.isNetworkAvailable(getAppContext()))
                showError(ErrorMessage(
                    ResourceUtils.getString(R.string.error_title),
                    ResourceUtils.getString(R.string.no_internet_connection_msg)
                ))
            else subscriptions?.add(apiService.listOrganizations(searchKey, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response.organizations?.let {
                        showSearchResults(it, response.next, searchKey)
                    }
                }, ErrorConsumer(object : ErrorCallback {
                    override fun onError(code: Int, title: String, message: String) {
                        showError(ErrorMessage(message))
                    }
                })))
        }
    }
}
