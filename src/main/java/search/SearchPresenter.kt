/*
 * Runs a delayed four-way search over nonprofits, companies, users and causes, then loads further
 * pages of each category into the same combined result. searchDebounced builds a fresh
 * SearchCombineResponse and resets the page counters, and the load...Page methods append to that
 * object's lists, so they add data only after a search has succeeded. Each change reaches the
 * searchResult LiveData, either through the combineResponse setter or by posting the mutated
 * object again, and the view is told through notifyDataReady or onKeywordSearch. Every request is
 * added to the presenter's composite disposable, which searchDebounced clears.
 */
package search

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BasePresenter
import com.brirodex.app.api.response.CauseResponse
import com.brirodex.app.api.response.OrganizationResponse
import com.brirodex.app.api.response.SearchCombineResponse
import com.brirodex.app.api.response.UserSearchResponse
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.network.ApiService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchPresenter @Inject constructor() : BasePresenter<SearchView>() {
    @Inject
    lateinit var apiService: ApiService
    /**
     * The private setter posts every assignment to searchResult, so replacing the whole result and
     * notifying observers happen together.
     */
    var combineResponse: SearchCombineResponse? = null
        private set(value) {
            field = value
            searchResult.postValue(value)
        }
    /**
     * These hold the next page to request for each category. Each restarts at 2 after a successful
     * search and rises by one per successful page load.
     */
    private var nonprofitPage = 2
    private var companyPage = 2
    private var userPage = 2
    private var causePage = 2
    /**
     * This value is compared against in searchDebounced but never assigned in this class.
     */
    var lastKeyword: String = ""
    val searchResult = MutableLiveData<SearchCombineResponse>()

    fun loadNonprofitPage(keyword: String) {
        val view = getView() ?: return
        // When the disposable container is null, the safe call skips evaluating its argument, so
        // no request is built or subscribed.
        getCompositeDisposable()?.add(
            ApiService.DefaultImpls.getOrganizations(apiService, keyword, null, null, "non-profit", null, 25, nonprofitPage, 22, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // If no search has set combineResponse yet, these safe calls do nothing,
                        // but the counter still advances and the view is still notified.
                        combineResponse?.hasNextNonprofitPage = it.next != null
                        // A null results list leaves the lists untouched and posts nothing, but
                        // the page counter still moves on.
                        it.results?.let { list ->
                            combineResponse?.listNonprofit?.addAll(list)
                            searchResult.postValue(combineResponse)
                        }
                        nonprofitPage++
                        view.notifyDataReady()
                    },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.showError(ErrorMessage(message))
                        }
                    })
                )
        )
    }

    fun loadUserPage(keyword: String) {
        val view = getView() ?: return
        getCompositeDisposable()?.add(
            apiService.searchUsers(keyword, 25, userPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        combineResponse?.hasNextUserPage = it.next != null
                        // Unlike the other loaders, this one adds results without a null check and
                        // posts them whether or not anything was added.
                        combineResponse?.listUser?.addAll(it.results)
                        searchResult.postValue(combineResponse)
                        userPage++
                        view.notifyDataReady()
                    },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.showError(ErrorMessage(message))
                        }
                    })
                )
        )
    }

    /**
     * Waits one second before querying, so a quick change of keyword cancels the previous timer
     * through clear() and only the latest keyword is searched.
     */
    fun searchDebounced(keyword: String) {
        val view = getView() ?: return
        // Example: typing "ab" and then "abc" within a second clears the "ab" timer, so the four
        // requests go out only for "abc".
        if (keyword.isNotEmpty() && keyword != lastKeyword) {
            // clear() also disposes any page load still in flight, so its results cannot be
            // appended to the result set that is about to be replaced.
            getCompositeDisposable()?.clear()
            getCompositeDisposable()?.add(
                Single.timer(1000, TimeUnit.MILLISECONDS)
                    .flatMap {
                        // zip emits only when all four requests succeed. A single failure sends
                        // the whole search to the error consumer and keeps the previous result.
                        Single.zip(
                            ApiService.DefaultImpls.getOrganizations(apiService, keyword, null, null, "non-profit", null, 25, 0, 86, null),
                            ApiService.DefaultImpls.getOrganizations(apiService, keyword, null, null, "company", null, 25, 0, 86, null),
                            ApiService.DefaultImpls.searchUserByName(apiService, keyword, 25, 0, 4, null),
                            ApiService.DefaultImpls.getCauses(apiService, keyword, 200, 0, 4, null)
                        ) { listNonProfit: OrganizationResponse, listCompany: OrganizationResponse,
                            listUser: UserSearchResponse, listCause: CauseResponse ->
                            SearchCombineResponse(
                                listNonProfit.count,
                                listNonProfit.next != null,
                                listNonProfit.results?.toMutableList(),
                                listCompany.count,
                                listCompany.next != null,
                                listCompany.results?.toMutableList(),
                                listUser.count,
                                listUser.next != null,
                                listUser.results.toMutableList(),
                                listCause.count,
                                listCause.next != null,
                                listCause.causes?.toMutableList())
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The counters are reset before combineResponse is replaced, so the
                            // next page load for each category requests page 2 and appends to the
                            // new lists.
                            nonprofitPage = 2
                            companyPage = 2
                            userPage = 2
                            causePage = 2
                            combineResponse = it
                            view.onKeywordSearch(keyword)
                        },
                        ErrorConsumer(object : ErrorCallback {
                            override fun onError(code: Int, title: String, message: String) {
                                view.showError(ErrorMessage(message))
                            }
                        })
                    )
            )
        } else {
            // An empty or unchanged keyword cancels any pending search timer and page loads
            // without starting a new request.
            getCompositeDisposable()?.clear()
        }
    }

    /**
     * Replaces the result through the setter, which also posts it, and leaves the page counters as
     * they are.
     */
    fun updateCombineResponse(searchCombineResponse: SearchCombineResponse) {
        combineResponse = searchCombineResponse
    }

    fun loadCausePage(keyword: String) {
        val view = getView() ?: return
        getCompositeDisposable()?.add(
            apiService.searchCauses(keyword, 200, causePage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Causes are read from the causes field rather than results; otherwise the
                        // flow matches the nonprofit loader.
                        combineResponse?.hasNextCausePage = it.next != null
                        it.causes?.let { list ->
                            combineResponse?.listCause?.addAll(list)
                            searchResult.postValue(combineResponse)
                        }
                        causePage++
                        view.notifyDataReady()
                    },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.showError(ErrorMessage(message))
                        }
                    })
                )
        )
    }

    fun loadCompanyPage(keyword: String) {
        val view = getView() ?: return
        getCompositeDisposable()?.add(
            ApiService.DefaultImpls.getOrganizations(apiService, keyword, null, null, "company", null, 25, companyPage, 22, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        combineResponse?.hasNextCompanyPage = it.next != null
                        it.results?.let { list ->
                            combineResponse?.listCompany?.addAll(list)
                            searchResult.postValue(combineResponse)
                        }
                        companyPage++
                        view.notifyDataReady()
                    },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.showError(ErrorMessage(message))
                        }
                    })
                )
        )
    }
}
