/*
 * Drives a search screen: it loads featured organizations from the local DAO or the API, runs a
 * delayed combined search over non-profits, companies, users and causes, loads causes, and follows
 * or unfollows organizations. Each network call is an RxJava Single subscribed on the io scheduler
 * and observed on the Android main thread, and its result or error message goes to the attached
 * view. Methods that use the view return early when none is attached. Subscriptions go into the
 * inherited disposables container. The organization list read from the DAO is shared with follow
 * and unfollow, which update its isFollowed flags after a successful call.
 */
package app.search

import com.brirodex.app.api.response.CauseResponse
import com.brirodex.app.api.response.OrganizationResponse
import com.brirodex.app.api.response.SearchCombineResponse
import com.brirodex.app.api.response.UserSearchResponse
import com.brirodex.app.data.db.entity.FeaturedOrganization
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.network.ApiService
import app.data.repository.CauseRepository
import app.data.repository.OrganizationRepository
import api.request.OrganizationIdsRequest
import app.viewmodel.BasePresenter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchPresenter @Inject constructor() : BasePresenter<SearchView>() {
    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var organizationRepo: OrganizationRepository

    @Inject
    lateinit var causeRepo: CauseRepository

    /**
     * Becomes true when the latest organizations response had no next link.
     */
    var lastPage = false

    /**
     * Filled from the DAO by loadOrganizations on every call, even when the cache is not used;
     * follow and unfollow change entries in place.
     */
    private var organizations: List<FeaturedOrganization>? = null
    /**
     * Written in this class only through restoreState and clearSearch.
     */
    var searchResult: SearchCombineResponse? = null

    /**
     * Starts at 1 and is incremented only when a response has a next link.
     */
    var page = 1

    /**
     * search skips any keyword equal to this value, but search never assigns it; only restoreState
     * and clearSearch do.
     */
    var keyword = ""
    /**
     * clearSearch puts this back to -1.
     */
    var selectedIndex = -1

    /**
     * These four counters are set back to zero together by resetPages.
     */
    var nonProfitPage = 0
    var companyPage = 0
    var userPage = 0
    var causePage = 0

    /**
     * Holds the pending search subscription so that a newer call to search can dispose it before
     * it emits.
     */
    private var searchDisposable: Disposable? = null

    fun loadOrganizations(useCache: Boolean = false) {
        val view = view ?: return

        organizations = organizationRepo.dao.getAllFeatured()
        // The cached list is shown only when the caller asks for the cache and the DAO returned a
        // non-empty list; otherwise the API is queried.
        if (useCache && organizations != null && organizations!!.isNotEmpty()) {
            view.showOrganizations(organizations!!)
            return
        }

        disposables?.add(
            ApiService.DefaultImpls.getOrganizations(apiService, null, null, null, null, true, 0, page, 47, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    lastPage = response.next == null
                    // A null or empty result becomes an empty list, so the view always receives a
                    // list.
                    val orgs = if (response.results.isNullOrEmpty()) ArrayList<FeaturedOrganization>() else response.results!!
                    view.showOrganizations(orgs)
                    // For example, page 1 with a next link becomes page 2. Without a next link the
                    // page stays the same, so a later call requests the same page again.
                    if (response.next != null)
                        page++
                }, ErrorConsumer(
                    object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.showError(ErrorMessage(message))
                        }
                    }
                ))

        )
    }

    fun search(keyword: String) {
        val view = view ?: return

        // An empty keyword, or one equal to the stored keyword, cancels any pending search and
        // starts nothing.
        if (keyword.isEmpty() || keyword == this.keyword) {
            searchDisposable?.dispose()
            return
        }

        // Disposing first means that rapid calls restart the 1000 ms timer, and only the last
        // keyword reaches the network.
        searchDisposable?.dispose()
        // Wait a moment before firing the combined search
        disposables?.add(
            Single.timer(1000, TimeUnit.MILLISECONDS).flatMap {
                // zip emits only after all four requests succeed. If any one fails, the whole
                // search goes to the error consumer and no partial results are shown. Each
                // category contributes its count, a has-more flag from next != null, and its
                // results as a mutable list.
                Single.zip(
                    ApiService.DefaultImpls.getOrganizations(apiService, keyword, null, null, "non-profit", null, 25, 0, 86, null),
                    ApiService.DefaultImpls.getOrganizations(apiService, keyword, null, null, "company", null, 25, 0, 86, null),
                    ApiService.DefaultImpls.searchUserByName(apiService, keyword, 25, 0, 4, null),
                    ApiService.DefaultImpls.getCauses(apiService, keyword, 200, 0, 4, null),
                    { nonProfitResponse: OrganizationResponse, companyResponse: OrganizationResponse, userResponse: UserSearchResponse, causeResponse: CauseResponse ->
                        SearchCombineResponse(
                            nonProfitResponse.count, nonProfitResponse.next != null, nonProfitResponse.results?.let { it.toMutableList() },
                            companyResponse.count, companyResponse.next != null, companyResponse.results?.let { it.toMutableList() },
                            userResponse.count, userResponse.next != null, userResponse.results.toMutableList(),
                            causeResponse.count, causeResponse.next != null, causeResponse.causes?.let { it.toMutableList() }
                        )
                    }
                )
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view.onSearchResults(keyword, response)
                }, ErrorConsumer(
                    object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.showError(ErrorMessage(message))
                        }
                    }
                )).also { searchDisposable = it }
        )
    }

    /**
     * Storing the keyword makes a later search for the same term a no-op.
     */
    fun restoreState(keyword: String, searchResult: SearchCombineResponse?) {
        this.keyword = keyword
        this.searchResult = searchResult
    }

    /**
     * Sets all four per-category page counters back to zero.
     */
    fun resetPages() {
        nonProfitPage = 0
        companyPage = 0
        userPage = 0
        causePage = 0
    }

    /**
     * Clearing the keyword lets the same term be searched again.
     */
    fun clearSearch() {
        this.keyword = ""
        searchResult = null
        selectedIndex = -1
    }

    /**
     * The loading indicator is shown before the request and hidden on both success and failure.
     */
    fun follow(id: String) {
        val view = view ?: return
        view.showLoading()
        disposables?.add(
            apiService.followOrganization(
                OrganizationIdsRequest(listOf(id))
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.hideLoading()
                    view.onOrganizationFollowed(id)

                    // The repository is updated only when the DAO list is non-null. An id missing
                    // from that list (index -1) changes no entry, but the repository is still
                    // updated.
                    organizations?.let {
                        val index = it.indexOfFirst { org ->
                            org.id == id
                        }
                        if (index > -1)
                            it[index].isFollowed = true
                        organizationRepo.setOrganizationFollowed(id, true)
                    }
                }, ErrorConsumer(
                    object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.hideLoading()
                            view.showError(ErrorMessage(message))
                        }
                    }
                ))
        )
    }

    /**
     * The cached causes are used only if there are at least six. For example, 4 cached causes
     * trigger a network load, while 10 cached causes show only the first 6.
     */
    fun loadCauses() {
        val view = view ?: return

        // At most six causes are shown
        val causes = causeRepo.getCauses()
        if (causes != null && causes.size >= 6) {
            view.showCauses(causes.subList(0, 6))
        } else {
            disposables?.add(
                ApiService.DefaultImpls.getCauses(apiService, null, 200, 0, 5, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        response.causes?.let { loaded ->
                            causeRepo.saveCauses(loaded)
                            if (loaded.size >= 6) {
                                view.showCauses(loaded.subList(0, 6))
                            } else {
                                view.showCauses(loaded)
                            }
                        }
                    }, ErrorConsumer(
                        object : ErrorCallback {
                            override fun onError(code: Int, title: String, message: String) {
                                view.showError(ErrorMessage(message))
                            }
                        }
                    ))
            )
        }
    }

    /**
     * Mirrors follow, but passes the id directly and sets isFollowed to false in the local list
     * and the repository.
     */
    fun unfollow(id: String) {
        val view = view ?: return
        view.showLoading()
        disposables?.add(
            apiService.unfollowOrganization(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.hideLoading()
                    view.onOrganizationUnfollowed(id)

                    organizations?.let {
                        val index = it.indexOfFirst { org ->
                            org.id == id
                        }
                        if (index > -1)
                            it[index].isFollowed = false
                        organizationRepo.setOrganizationFollowed(id, false)
                    }
                }, ErrorConsumer(
                    object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.hideLoading()
                            view.showError(ErrorMessage(message))
                        }
                    }
                ))
        )
    }
}
