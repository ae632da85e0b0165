/*
 * Loads a cause's organizations page by page and follows or unfollows them, pushing the results to
 * an attached OrganizationsView. Requests run on the IO scheduler and deliver on the main thread,
 * and each is added to the base's subscriptions container. When that container is null, no
 * subscription is made. page and isLastPage are read and reset by the fragment and advanced here
 * after each page. Follow results update the view, the held list when there is one, and the
 * repository.
 */
package app.causes.organizations

import android.content.Context
import android.location.Address
import android.location.Geocoder
import app.network.ApiService
import com.brirodex.app.api.response.BaseResponse
import com.brirodex.app.api.response.OrganizationResponse
import com.brirodex.app.data.db.entity.FeaturedOrganization
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import app.data.model.Country
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.viewmodel.BasePresenter
import app.data.repository.OrganizationRepository
import api.request.OrganizationIdsRequest
import sorting.SortOrder

class OrganizationsPresenter @Inject constructor() : BasePresenter<OrganizationsView>() {
    @Inject
    lateinit var organizationRepo: OrganizationRepository

    var page = 1
    private var organizations: List<FeaturedOrganization>? = null
    var isLastPage = false

    @Inject
    lateinit var apiService: ApiService

    /**
     * The id is sent as a one-element list. Success goes to handleFollowResponse and failure goes
     * to FollowErrorCallback.
     */
    fun follow(id: String) {
        val view = getView() ?: return
        view.notifyParentLoading()
        val subscription = subscriptions ?: return

        subscription.add(
            apiService.followOrganization(
                OrganizationIdsRequest(listOf(id))
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        handleFollowResponse(view, id, response)
                    },
                    ErrorConsumer(FollowErrorCallback(view))
                )
        )
    }

    /**
     * Unlike follow, the bare id is sent.
     */
    fun unfollow(id: String) {
        val view = getView() ?: return
        view.notifyParentLoading()
        val subscription = subscriptions ?: return

        subscription.add(
            apiService.unfollowOrganization(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        handleUnfollowResponse(view, id, response)
                    },
                    ErrorConsumer(UnfollowErrorCallback(view))
                )
        )
    }

    fun loadOrganizations(
        causeId: String,
        sortType: SortOrder,
        filter: Country?
    ) {
        val view = getView() ?: return
        // An empty cause id sends no request.
        if (causeId.isEmpty()) return

        // Geocoding runs synchronously on the calling thread before the request is built.
        val location = geocodeZipcode(filter, view.getHostContext())

        // With an address, the request carries "lat,lng" (for example "40.7,-74.0") and no zipcode
        // or country. Otherwise it carries the filter's zipcode and alpha2, which are both null
        // when there is no filter.
        val observable = if (location != null) {
            ApiService.DefaultImpls.getCauseOrganizations(
                apiService, causeId, sortType.toKeyString(), "${location.latitude},${location.longitude}",
                null, null, 0, page, 56, null
            )
        } else {
            ApiService.DefaultImpls.getCauseOrganizations(
                apiService, causeId, sortType.toKeyString(),
                null, filter?.zipcode, filter?.alpha2, 0, page, 36, null
            )
        }

        subscriptions?.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleOrganizationsPage(view, response) },
                    ErrorConsumer(SearchErrorCallback(view))
                )
        )
    }


    /**
     * Follow and unfollow failures call notifyParentRefresh, as their success paths do, before
     * showing the message. A search failure only shows it. The code and title are dropped and only
     * the message is kept.
     */
    class FollowErrorCallback(private val view: OrganizationsView) : ErrorCallback {
        override fun onError(code: Int, title: String, message: String) {
            view.notifyParentRefresh()
            view.onErrorReceived(ErrorMessage(message))
        }
    }

    class UnfollowErrorCallback(private val view: OrganizationsView) : ErrorCallback {
        override fun onError(code: Int, title: String, message: String) {
            view.notifyParentRefresh()
            view.onErrorReceived(ErrorMessage(message))
        }
    }

    class SearchErrorCallback(private val view: OrganizationsView) : ErrorCallback {
        override fun onError(code: Int, title: String, message: String) {
            view.onErrorReceived(ErrorMessage(message))
        }
    }


    /**
     * The response body is not inspected, so any success counts as followed.
     */
    private fun handleFollowResponse(view: OrganizationsView, id: String, response: BaseResponse) {
        view.notifyParentRefresh()
        view.onFollowed(id)
        // The held list changes only when a list is held; the repository always changes. An index
        // of -1 means the id isn't in it.
        organizations?.let { list ->
            val index = list.indexOfFirst { it.id == id }
            if (index > -1) {
                list[index].isFollowed = true
            }
        }
        organizationRepo.setOrganizationFollowed(id, true)
    }

    private fun handleUnfollowResponse(
        view: OrganizationsView,
        id: String,
        response: BaseResponse
    ) {
        view.notifyParentRefresh()
        view.onUnfollowed(id)
        organizations?.let { list ->
            val index = list.indexOfFirst { it.id == id }
            if (index > -1) {
                list[index].isFollowed = false
            }
        }
        organizationRepo.setOrganizationFollowed(id, false)
    }

    private fun handleOrganizationsPage(
        view: OrganizationsView,
        response: OrganizationResponse
    ) {
        // The last page is the one whose next is null. Null or empty results become an empty list,
        // which the fragment uses to decide on the empty state.
        isLastPage = response.next == null
        view.onOrganizationsLoaded(
            if (response.results.isNullOrEmpty()) arrayListOf() else response.results!!
        )
        if (response.next != null) page++
    }

    /**
     * With no filter or a null countryCode, the result is null. The locale has only a country. At
     * most one match is asked for, and no match makes the request fall back to zipcode and
     * country.
     */
    private fun geocodeZipcode(filter: Country?, context: Context?): Address? {
        return filter?.countryCode?.let { countryCode ->
            val locale = Locale("", countryCode)
            // A geocoder that can't answer (IOException) counts as no match.
            val list = try { Geocoder(context, locale)
                .getFromLocationName(filter.zipcode, 1) } catch (e: IOException) { null }

            if (!list.isNullOrEmpty()) {
                list.first()
            } else null
        }
    }
}
