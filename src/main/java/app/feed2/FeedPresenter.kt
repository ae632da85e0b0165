/*
 * Loads feed posts through ApiService on the io scheduler and hands results to FeedView on the
 * main thread. In the default mode, refresh walks phases that share one page counter: a post id
 * pending in UserPrefs, then pinned posts, then top posts, then the regular feed. Each phase
 * handler sets its flag, resets page to 1 and calls refresh again to move on. Saved mode or a
 * search query skips those phases. Pinned and top posts are kept so regular pages can drop
 * duplicates, and the earliest pinned expiry arms a timer. Other methods send single requests and
 * pass the results to the view.
 */
package app.feed2

import enums.FeedAction
import app.data.repository.CauseRepository
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.network.ApiService
import app.session.SessionManager
import app.util.PostViewBinder
import app.util.TranslationService
import app.viewmodel.BasePresenter
import api.request.ReportPostRequest
import com.brirodex.app.api.response.CauseResponse
import com.brirodex.app.api.response.FeedResponse
import com.brirodex.app.api.response.ShareLinkResponse
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.data.db.entity.PostPinMode
import com.brirodex.app.data.db.entity.UserProfile
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject
import ui.prefs.UserPrefs
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds all paging state for one screen. Every handler reads and writes it on the main thread,
 * since each request chain observes on AndroidSchedulers.mainThread().
 */
class FeedPresenter @Inject constructor() : BasePresenter<FeedView>() {

    @Inject lateinit var apiService: ApiService
    lateinit var prefs: CauseRepository

    /**
     * Set by handleFeedPage when the causes response has no next link. It is separate from
     * noMoreResults, which tracks the post feed.
     */
    var noMoreFeeds: Boolean = false
    /**
     * A phase flag for the default feed, like topLoaded: while false, refresh sends the pinned
     * request instead of the regular one. It becomes true when the phase returns an empty first
     * page or a page without next.
     */
    var pinnedLoaded: Boolean = false
    var savedMode: Boolean = false
    /**
     * Once set by refresh, it persists across later refresh calls, because a null search argument
     * leaves it unchanged.
     */
    var searchQuery: String? = null
    var topLoaded: Boolean = false
    var noMoreResults: Boolean = false
    /**
     * Holds the single in-flight list request. refresh disposes it before starting another, so a
     * stale response cannot reach the handlers after a mode change.
     */
    private var feedRequest: Disposable? = null
    /**
     * Holds the timer started by scheduleExpiryRefresh; the old timer is disposed each time it is
     * rescheduled.
     */
    var refreshDisposable: Disposable? = null
        private set
    /**
     * Written by msUntilNextExpiry and read when the timer fires, not when the timer is scheduled.
     */
    private var nextExpiringFeed: Feed? = null
    /**
     * Used only by loadFeedPage. It starts at 1 and advances only when the causes response has a
     * next link.
     */
    var cursor: Int = 1
    /**
     * Shared by the pinned, top and regular phases. Each finished phase sets it back to 1 so the
     * next phase starts from its own first page.
     */
    var page: Int = 1
    /**
     * Pinned and top posts accumulate across pages until a reset. Both lists filter regular
     * results, and the pinned list also supplies the next expiry.
     */
    private var pinnedFeeds: MutableList<Feed> = ArrayList()
    private var topFeeds: MutableList<Feed> = ArrayList()
    /**
     * An empty value means no opened post is pending; openFeed sets it.
     */
    private var lastOpenedId: String = ""

    /**
     * Works on a copy, so the caller's list is untouched. For each pinned feed only the first
     * entry with the same id is removed; for example, top [A,B,C] with pinned [B] gives [A,C].
     */
    private fun excludePinned(list: List<Feed>): MutableList<Feed> {
        return list.toMutableList().apply {
            pinnedFeeds.forEach { toRemove ->
                val index = indexOfFirst { it.id == toRemove.id }
                if (index >= 0) removeAt(index)
            }
        }
    }

    private fun removeFeedFromView(view: FeedView, postId: String) {
        view.hideFeedItem(postId)
    }

    // The post opened directly is skipped once when it shows up again in the feed.
    private fun consumeOpenedId(postId: String?): Boolean {
        // Returns false exactly once for a matching post and clears the id, so a later appearance
        // of the same post is shown. With no pending id, every post passes.
        if ((lastOpenedId.isNotEmpty()) && (postId == lastOpenedId)) {
            lastOpenedId = ""
            return false
        }
        return true
    }

    private fun handleFeedPage(presenter: FeedPresenter, view: FeedView, response: CauseResponse) {
        // A null next marks the last page of causes.
        presenter.noMoreFeeds = response.next == null
        response.causes?.let { causes ->
            view.showCauses(causes)
        }
        if (response.next != null) {
            presenter.cursor++
        }
    }

    /**
     * Fetches one post by the pending id and shows it before the phases run. On failure it shows
     * the error and still calls refresh, so the feed keeps loading.
     */
    private fun loadByKeyword(keyword: String) {
        val view = getView() ?: return
        val presenter = this
        feedRequest = apiService.getPost(keyword, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { feed -> openFeed(view, presenter, feed) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        view.showError(ErrorMessage(message))
                        refresh()
                    }
                })
            )
        feedRequest?.let { getDisposables()?.add(it) }
    }

    /**
     * Recording the id lets onFeedLoaded skip one matching regular post. refresh then continues
     * with the pinned phase.
     */
    private fun openFeed(view: FeedView, presenter: FeedPresenter, feed: Feed) {
        view.showFeeds(listOf(feed), false)
        presenter.lastOpenedId = feed.id
        presenter.refresh()
    }

    /**
     * reset restarts the chosen mode from page 1. search and saved switch modes only when
     * non-null, so refresh() with no arguments loads the next page of whatever mode is active.
     */
    fun refresh(reset: Boolean = false, search: String? = null, saved: Boolean? = null) {
        val view = getView() ?: return
        feedRequest?.let {
            if (!it.isDisposed) it.dispose()
        }
        // The reset clears the pinned and top state.
        if (reset) {
            // noMoreResults and the phase state are cleared, but searchQuery and savedMode survive
            // a reset.
            noMoreResults = false
            page = 1
            pinnedLoaded = false
            topLoaded = false
            pinnedFeeds.clear()
            topFeeds.clear()
        }
        search?.let { searchQuery = it }
        saved?.let { savedMode = it }

        // Saved mode takes precedence: while savedMode is true, a stored searchQuery is ignored.
        val call = when {
            savedMode -> {
                apiService.getMyFeeds(page)
            }
            searchQuery != null -> {
                apiService.getCauseFeeds(searchQuery!!, page)
            }
            else -> {
                // A pending post comes first, then pinned posts, then top posts, then the regular feed.
                val keyword = UserPrefs.consumePostId()
                // A non-empty id ends this call early; loading resumes from openFeed or from the
                // error handler.
                if (keyword.isNotEmpty()) {
                    loadByKeyword(keyword)
                    return
                }
                // These helpers subscribe on their own and return, so refresh builds no call for
                // them. Their handlers call refresh again to advance.
                if (!pinnedLoaded) {
                    loadPinnedFeeds(page, reset)
                    return
                }
                if (!topLoaded) {
                    loadTopFeeds(page, reset)
                    return
                }
                apiService.getFeeds(page)
            }
        }

        val presenter = this
        feedRequest = call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onFeedLoaded(reset, view, presenter, response) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        // Only a reset-triggered call signals the refresh indicator, on failure
                        // just as on success.
                        if (reset) view.showRefreshing()
                        view.showError(ErrorMessage(message))
                    }
                })
            )
        feedRequest?.let { getDisposables()?.add(it) }
    }

    /**
     * An empty page counts as empty only when it is page 1. An empty later page changes nothing
     * but noMoreResults.
     */
    private fun onFeedLoaded(reset: Boolean, view: FeedView, presenter: FeedPresenter, response: FeedResponse) {
        if (reset) view.showRefreshing()

        presenter.noMoreResults = response.next == null
        when {
            presenter.page == 1 && response.results.isNullOrEmpty() -> {
                view.showEmpty()
            }
            !response.results.isNullOrEmpty() -> {
                val filtered = response.results!!
                    .filter { feed ->
                        feed.init()
                        val inPinned = presenter.pinnedFeeds.any { it.id == feed.post?.id }
                        val inTop = presenter.topFeeds.any { it.id == feed.post?.id }
                        // The && short-circuits, so consumeOpenedId runs only for posts that are
                        // not pinned or top. An opened post that is pinned or top therefore leaves
                        // lastOpenedId set.
                        !inPinned && !inTop && presenter.consumeOpenedId(feed.post?.id)
                    }
                view.showFeeds(filtered)
            }
        }
        // page advances only when the server reports another page, so repeated calls on the last
        // page request that page again.
        if (response.next != null) {
            presenter.page++
        }
    }

    /**
     * Picks the earliest expiry that is not yet past. For example, with now 1000 and expiries 500,
     * 3000 and 2000, the 500 is skipped, 3000 is taken and then replaced by 2000, so the result is
     * 1000. A null expiredTime counts as 0 and is skipped.
     */
    private fun msUntilNextExpiry(): Long {
        val now = Date().time
        var earliest = Long.MAX_VALUE
        pinnedFeeds.forEach { feed ->
            val expiry = feed.expiredTime?.time ?: 0L
            if (now <= expiry && expiry < earliest) {
                nextExpiringFeed = feed
                earliest = expiry
            }
        }
        // When no pin lies ahead, this returns Long.MAX_VALUE minus now, and nextExpiringFeed
        // keeps whatever value it held before.
        return earliest - now
    }

    /**
     * The page parameter is what gets requested; the handler advances the page field afterwards.
     */
    private fun loadPinnedFeeds(page: Int, reset: Boolean) {
        val view = getView() ?: return
        val presenter = this
        feedRequest = apiService.getPinnedPosts(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onPinnedFeedsLoaded(reset, view, presenter, response) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        if (reset) view.showRefreshing()
                        view.showError(ErrorMessage(message))
                    }
                })
            )
        feedRequest?.let { getDisposables()?.add(it) }
    }

    /**
     * An empty first page ends the pinned phase at once. Otherwise each post is tagged PIN_POST,
     * added to pinnedFeeds and shown, and the expiry timer is rescheduled to cover the new pins.
     */
    private fun onPinnedFeedsLoaded(reset: Boolean, view: FeedView, presenter: FeedPresenter, response: FeedResponse) {
        if (reset) view.showRefreshing()
        when {
            presenter.page == 1 && response.results.isNullOrEmpty() -> {
                presenter.page = 1
                presenter.pinnedLoaded = true
                refresh()
                return
            }
            !response.results.isNullOrEmpty() -> {
                val filtered = response.results!!.map { feed ->
                    feed.localFeedType = PostPinMode.PIN_POST
                    feed
                }
                presenter.pinnedFeeds.addAll(filtered)
                if (presenter.pinnedFeeds.isNotEmpty()) {
                    presenter.scheduleExpiryRefresh()
                }
                view.showFeeds(filtered, false)
            }
        }
        // Without a next page the phase ends, and refresh, called without reset, moves on to top
        // posts. With one, page advances and the next refresh call asks for the next pinned page.
        if (response.next == null) {
            presenter.pinnedLoaded = true
            presenter.page = 1
            refresh()
        } else {
            presenter.page++
        }
    }

    /**
     * Requests a share link for the post, or for the article when isArticle is set. The loading
     * indicator is cleared on both paths, and openShareLink runs only when the response carries a
     * link.
     */
    fun updatePinned(id: String, isArticle: Boolean = false) {
        val view = getView() ?: return
        view.showLoading()
        val call = when {
            isArticle -> apiService.getArticleShareLink(id)
            else -> apiService.getPostShareLink(id)
        }
        getDisposables()?.add(call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onShareLinkLoaded(view, id, response) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        view.hideLoading()
                        view.showError(ErrorMessage(message))
                    }
                })
            ))
    }

    private fun onShareLinkLoaded(view: FeedView, postId: String, response: ShareLinkResponse) {
        view.hideLoading()
        response.shareLink?.let { view.openShareLink(postId, it) }
    }

    private fun loadTopFeeds(page: Int, reset: Boolean) {
        val view = getView() ?: return
        val presenter = this
        feedRequest = apiService.getTopPosts(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onTopFeedsLoaded(reset, view, presenter, response) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        if (reset) view.showRefreshing()
                        view.showError(ErrorMessage(message))
                    }
                })
            )
        feedRequest?.let { getDisposables()?.add(it) }
    }

    /**
     * Works like onPinnedFeedsLoaded for top posts, except that the shown posts exclude any
     * already pinned. topFeeds still keeps all of them, so the regular feed drops both kinds.
     */
    private fun onTopFeedsLoaded(reset: Boolean, view: FeedView, presenter: FeedPresenter, response: FeedResponse) {
        if (reset) view.showRefreshing()
        when {
            presenter.page == 1 && response.results.isNullOrEmpty() -> {
                presenter.page = 1
                presenter.topLoaded = true
                refresh()
                return
            }
            !response.results.isNullOrEmpty() -> {
                val filtered = response.results!!.map { feed ->
                    feed.localFeedType = PostPinMode.TOP_POST
                    feed
                }
                presenter.topFeeds.addAll(filtered)
                if (presenter.topFeeds.isNotEmpty()) {
                    view.showTopSection()
                } else {
                    view.hideTopSection()
                }
                view.showFeeds(presenter.excludePinned(filtered), false)
            }
        }
        // Ending the top phase switches refresh to the regular feed from page 1.
        if (response.next == null) {
            presenter.topLoaded = true
            presenter.page = 1
            refresh()
        } else {
            presenter.page++
        }
    }

    /**
     * Failures are only logged, so the view receives no error.
     */
    fun loadCurrentUser() {
        val view = getView() ?: return
        getDisposables()?.add(apiService.getCurrentUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { user -> onCurrentUserLoaded(view, user) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        Timber.e("Error: %s", message)
                    }
                })
            ))
    }

    private fun onCurrentUserLoaded(view: FeedView, user: UserProfile) {
        view.showUser(user)
    }

    /**
     * Sends markPostViewed for the id and, on success, asks the view to remove that item. Nothing
     * local changes on failure.
     */
    fun deleteFeed(id: String) {
        val view = getView() ?: return
        getDisposables()?.add(apiService.markPostViewed(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onFeedDeleted(view, id) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        view.showError(ErrorMessage(message))
                    }
                })
            ))
    }

    private fun onFeedDeleted(view: FeedView, postId: String) {
        view.removeFeedItem(postId)
    }

    /**
     * The when has no else, so it must cover every FeedAction value for this to compile.
     */
    fun performFeedAction(id: String, action: FeedAction) {
        val view = getView() ?: return
        view.showLoading()
        val call = when (action) {
            FeedAction.REPORT_POST -> apiService.reportInappropriate(
                ReportPostRequest(id)
            )
            FeedAction.BLOCK_USER -> apiService.blockUser(id)
            FeedAction.DELETE_POST -> apiService.deletePost(id)
        }
        getDisposables()?.add(call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onFeedActionDone(view) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        view.hideLoading()
                        view.showError(ErrorMessage(message))
                    }
                })
            ))
    }

    private fun onFeedActionDone(view: FeedView) {
        view.hideLoading()
        view.onFeedActionCompleted()
    }

    /**
     * msUntilNextExpiry must run before the null check because it is what sets nextExpiringFeed.
     * If no feed was ever chosen, the method returns and leaves any existing timer in place.
     */
    fun scheduleExpiryRefresh() {
        val view = getView() ?: return
        val delayMs = msUntilNextExpiry()
        if (nextExpiringFeed == null) return
        refreshDisposable?.dispose()
        val presenter = this
        refreshDisposable = Single.timer(delayMs, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onExpiryRefresh(view, presenter) },
                ::logError
            )
        refreshDisposable?.let { getDisposables()?.add(it) }
    }

    /**
     * The timer carries no feed; the feed comes from nextExpiringFeed at the moment the timer
     * fires.
     */
    private fun onExpiryRefresh(view: FeedView, presenter: FeedPresenter) {
        val expiredFeed = presenter.nextExpiringFeed!!
        view.onPinExpired(expiredFeed)
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Translates the post and, when needed, the reposted post; the two requests run independently.
     * Each callback reports both captured texts, so the view may first get one translated text and
     * one original, then both translated once the second request succeeds.
     */
    fun translateFeed(feed: Feed, sourceLanguage: String, destLanguage: String) {
        val view = getView() ?: return
        val post = feed.post
        var postText = PostViewBinder.formatContent(post)
        val repostTarget = feed.repostTarget
        val repostPost = repostTarget?.post
        var repostText = PostViewBinder.formatContent(repostPost)

        // The repost is skipped when its text is empty, its language is null or "und", or its
        // language already equals destLanguage.
        if (repostPost != null && repostText.isNotEmpty() &&
            repostPost.language != null &&
            repostPost.language != "und" &&
            repostPost.language != destLanguage) {
            TranslationService.instance.translateText(
                repostPost.language!!,
                destLanguage,
                repostText,
                object : TranslationService.TranslateCallback {
                    override fun onTranslated(text: String?) {
                        repostText = text ?: ""
                        view.onLanguageChanged(postText, repostText, destLanguage)
                    }

                    override fun onError(error: String) {
                        view.onError(error)
                    }
                }
            )
        }

        TranslationService.instance.translateText(
            sourceLanguage,
            destLanguage,
            postText,
            object : TranslationService.TranslateCallback {
                override fun onTranslated(text: String?) {
                    postText = text ?: ""
                    view.onLanguageChanged(postText, repostText, destLanguage)
                }

                override fun onError(error: String) {
                    view.onError(error)
                }
            }
        )
    }

    /**
     * Calls boostPost for the id. On success it hides the loading indicator and calls
     * onBoostStatusChanged with the same id.
     */
    fun loadPostDetail(id: String) {
        val view = getView() ?: return
        view.showLoading()
        getDisposables()?.add(apiService.boostPost(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onFeedHiddenDone(view, id) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        view.hideLoading()
                        view.showError(ErrorMessage(message))
                    }
                })
            ))
    }

    private fun onFeedHiddenDone(view: FeedView, postId: String) {
        view.hideLoading()
        view.onBoostStatusChanged(postId)
    }

    /**
     * Records a click-through for the id, then hides that item in the view. On failure the item
     * stays visible.
     */
    fun hideFeed(id: String) {
        val view = getView() ?: return
        getDisposables()?.add(apiService.recordClickThrough(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { removeFeedFromView(view, id) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        view.showError(ErrorMessage(message))
                    }
                })
            ))
    }

    /**
     * Requests followed causes for the session's user profile, starting at cursor. handleFeedPage
     * advances cursor while more remain, so repeated calls page forward.
     */
    fun loadFeedPage() {
        val view = getView() ?: return
        getDisposables()?.add(apiService.getFollowingCauses(SessionManager.instance.getUserProfileId(), cursor, 200)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> handleFeedPage(this, view, response) },
                ErrorConsumer(object : ErrorCallback {
                    override fun onError(status: Int, title: String, message: String) {
                        view.showError(ErrorMessage(message))
                    }
                })
            ))
    }
}
