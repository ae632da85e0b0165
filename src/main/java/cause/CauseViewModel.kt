/*
 * Loads the list of causes for a CauseView and sends the user's chosen causes to the server.
 * reloadCauses first publishes causes cached in CauseRepository, then always fetches the list
 * through ApiService. The first non-null result is saved to the cache, and each result replaces
 * what is shown. The screen gets data only through causesLiveData, as copies of the private causes
 * list. followCauses posts the chosen ids and, on success, marks them followed in the repository
 * and the user as registered with a completed profile.
 */
package cause

import androidx.lifecycle.MutableLiveData
import com.brirodex.app.R
import api.request.CauseIdsRequest
import com.brirodex.app.api.response.CauseResponse
import com.brirodex.app.data.db.entity.Cause
import app.data.repository.AuthRepository
import app.data.repository.CauseRepository
import app.data.repository.UserProfileRepository
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.network.ApiService
import app.util.NetworkUtils
import helpers.ResourceUtils
import app.viewmodel.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CauseViewModel @Inject constructor() : BasePresenter<CauseView>() {

    @Inject lateinit var userProfileRepo: UserProfileRepository
    @Inject lateinit var authRepo: AuthRepository
    @Inject lateinit var causeRepo: CauseRepository
    @Inject lateinit var apiService: ApiService
    /**
     * Only read and written through isLoadMoreEnabled and setLoadMoreEnabled.
     */
    private var loadMoreEnabled = true
    /**
     * Lets hideLoadingState restore the recycler once per shimmer, however many paths end the
     * loading.
     */
    private var loadingVisible = false
    /**
     * Stays true until a response with a non-null list arrives; while true, reloadCauses shows the
     * shimmer and such a response is written to the cache.
     */
    private var firstPage = true
    /**
     * Observers get a new list on each update, so later clears and appends do not change a list
     * they already hold.
     */
    val causesLiveData: MutableLiveData<List<Cause>?> = MutableLiveData<List<Cause>?>()

    private val causes = ArrayList<Cause>()

    /**
     * Ids remembered by markFollowing; a later call that passes null reuses them.
     */
    private var followingIds: ArrayList<String>

    init {
        followingIds = ArrayList()
    }

    private fun showLoadingState(causeView: CauseView?) {
        causeView?.showShimmer()
        loadingVisible = true
    }

    private fun hideLoadingState(causeView: CauseView?) {
        if (loadingVisible) {
            causeView?.restoreRecycler()
            loadingVisible = false
        }
    }

    /**
     * Every cached cause is first marked not followed, then the chosen ones are marked followed,
     * so causes dropped since the last submit lose the flag; swapping the loops would clear the
     * new choice.
     */
    private fun syncSelection(causes: List<Cause>) {
        val storedCauses = causeRepo.getCauses()
        if (storedCauses != null) {
            for (storedCause in storedCauses) {
                causeRepo.setCauseFollowed(storedCause.id, false)
            }
        }
        for (cause in causes) {
            causeRepo.setCauseFollowed(cause.id, true)
        }
    }

    private fun fetchCauses(reset: Boolean, followingCauseIds: ArrayList<String>?) {
        // Returns without a message when no view is attached.
        val causeView = view ?: return
        if (!NetworkUtils.isNetworkAvailable(causeView.getHostContext())) {
            val message = ResourceUtils.getString(R.string.no_internet_connection_msg)
            hideLoadingState(causeView)
            causeView.showError(ErrorMessage(ResourceUtils.getString(R.string.error_title), message))
            return
        }

        // The result and the error path both end the shimmer, since an empty cache leaves it
        // showing.
        subscriptions?.add(apiService.searchCauses(null, 200, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { causeResponse: CauseResponse? ->
                    hideLoadingState(causeView)
                    applyCauseResponse(causeResponse, reset, followingCauseIds)
                },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(errorCode: Int, title: String, message: String) {
                        hideLoadingState(causeView)
                        causeView.showError(ErrorMessage(message))
                    }
                }))
        )
    }

    private fun applyCauseResponse(causeResponse: CauseResponse?, reset: Boolean, followingCauseIds: ArrayList<String>?) {
        var responseCauses = causeResponse!!.causes
        if (responseCauses != null) {
            // Only the first non-null list is saved; later responses update the screen but not the
            // repository.
            if (firstPage) {
                causeRepo.saveCauses(responseCauses)
                firstPage = false
            }
            // Cached causes shown by reloadCauses, and an earlier response, are replaced here, not
            // duplicated, by the network result.
            causes.clear()
            // With reset, the server's following flags give way to the remembered ids; without it
            // they are kept as received.
            if (reset) {
                responseCauses = markFollowing(followingCauseIds, responseCauses)
            }
            causes.addAll(responseCauses)
            causesLiveData.setValue(causes.toList())
        }
    }

    // Clears the following flag on every cause, then sets it only for the remembered ids
    private fun markFollowing(followingCauseIds: ArrayList<String>?, causeList: List<Cause>): List<Cause> {
        // Null keeps the ids from an earlier call, so a refresh without ids still applies the last
        // selection.
        if (followingCauseIds != null) {
            followingIds = followingCauseIds
        }
        // The list holds the same Cause objects as the input, so the flags change there too.
        val processed: MutableList<Cause> = java.util.ArrayList<Cause>(causeList.size)
        for (cause in causeList) {
            if (java.lang.Boolean.TRUE == cause.is_following) {
                cause.is_following = false
            }
            processed.add(cause)
        }
        // For causes A (following), B and C with ids ["C"], the first loop clears A and this one
        // sets C, leaving only C followed; an id with no matching cause changes nothing.
        for (causeId in followingIds) {
            for (cause in processed) {
                if (cause.id == causeId) {
                    cause.is_following = true
                }
            }
        }
        return processed
    }

    fun reloadCauses(reset: Boolean, followingCauseIds: ArrayList<String>?) {
        val causeView = view ?: return
        val storedCauses = causeRepo.getCauses()
        // The shimmer appears only before the first successful network load.
        if (firstPage) {
            showLoadingState(causeView)
        }
        // A non-empty cache is shown at once and hides the shimmer; an empty or missing cache
        // leaves it until the network result or error.
        if (storedCauses != null && !storedCauses.isEmpty()) {
            hideLoadingState(causeView)
            var cached = storedCauses
            if (reset) {
                cached = markFollowing(followingCauseIds, storedCauses)
            }
            // Appended, not replaced; applyCauseResponse clears the list when the network result
            // arrives.
            causes.addAll(cached)
            causesLiveData.setValue(causes.toList())
        }
        // The fetch runs even when the cache was shown.
        fetchCauses(reset, followingCauseIds)
    }

    fun isLoadMoreEnabled(): Boolean {
        return loadMoreEnabled
    }

    fun setLoadMoreEnabled(loadMoreEnabled: Boolean) {
        this.loadMoreEnabled = loadMoreEnabled
    }

    fun followCauses(selectedCauses: List<Cause>) {
        val causeView = view ?: return
        // Unlike fetchCauses, this path leaves the loading flag untouched.
        if (!NetworkUtils.isNetworkAvailable(causeView.getHostContext())) {
            val message = ResourceUtils.getString(R.string.no_internet_connection_msg)
            causeView.showError(ErrorMessage(ResourceUtils.getString(R.string.error_title), message))
            return
        }

        val causeIds = java.util.ArrayList<String>()
        for (selectedCause in selectedCauses) {
            causeIds.add(selectedCause.id)
        }
        causeView.onEmpty()
        val causeIdsRequest = CauseIdsRequest(causeIds)
        // The response body is not read on success; the selection sent is what gets saved to the
        // repository.
        subscriptions?.add(apiService.followCauses(causeIdsRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<CauseResponse> {
                    causeView.hideShimmer()
                    syncSelection(selectedCauses)
                    // These flags are set only after the server accepts the follow request.
                    authRepo.setRegistered(true)
                    userProfileRepo.setProfileCompleted(true)
                    causeView.onSubmit()
                },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(errorCode: Int, title: String, message: String) {
                        causeView.hideShimmer()
                        causeView.showError(ErrorMessage(title, message))
                    }
                }))
        )
    }
}
