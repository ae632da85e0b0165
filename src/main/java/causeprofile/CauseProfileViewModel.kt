/*
 * Each public action takes the attached listener, shows progress and runs its ApiService call on
 * the io scheduler, delivering the result on the main thread. The subscription is added to the
 * shared set, so detaching cancels it. On success the stored cause, or its follow flag in
 * CauseRepository, is updated before the listener hears of it; on failure the shared error
 * callback hides progress and shows the message. register and unregister are BasePresenter's
 * attach and detach, so a call made before register or after unregister does nothing.
 */
package causeprofile

import app.data.repository.CauseRepository
import app.network.ApiService
import app.viewmodel.BasePresenter
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Loads one cause and follows or unfollows it, keeping the stored cause's follow flag in step and
 * reporting to the registered listener.
 */
class CauseProfileViewModel @Inject constructor() : BasePresenter<CauseProfileListener>() {
    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var causeRepo: CauseRepository

    fun register(listener: CauseProfileListener) = attach(listener)

    fun unregister() = detach()

    fun refreshCause(causeId: String) {
        // The listener is read once here, so the callbacks go to the listener attached at call
        // time; unregister clears the subscriptions, so they do not run after it.
        val listener = view ?: return
        listener.showProgress()
        subscriptions.add(
            apiService.getCause(causeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cause ->
                    listener.hideProgress()
                    causeRepo.saveCause(cause)
                    listener.onCauseLoaded(cause)
                }, ErrorConsumer(errorCallback(listener)))
        )
    }

    fun follow(causeId: String) {
        val listener = view ?: return
        listener.showProgress()
        subscriptions.add(
            apiService.followCause(causeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener.hideProgress()
                    causeRepo.setCauseFollowed(causeId, true)
                    listener.onFollowed()
                }, ErrorConsumer(errorCallback(listener)))
        )
    }

    fun unfollow(causeId: String) {
        val listener = view ?: return
        listener.showProgress()
        subscriptions.add(
            apiService.unfollowCause(causeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener.hideProgress()
                    causeRepo.setCauseFollowed(causeId, false)
                    listener.onUnfollowed()
                }, ErrorConsumer(errorCallback(listener)))
        )
    }

    /** The ids of the causes the user now follows, for the home screen's cause filter. */
    fun followedOrganizationIds(): List<String>? = causeRepo.getFollowedCauses().map { it.id }

    /**
     * Only the message reaches the screen; the code and title are dropped.
     */
    private fun errorCallback(listener: CauseProfileListener) = object : ErrorCallback {
        override fun onError(code: Int, title: String, message: String) {
            listener.hideProgress()
            listener.showError(ErrorMessage(message))
        }
    }
}
