package app.feed2

import android.content.Context
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.data.db.entity.UserProfile
import errors.ErrorMessage

/** The screen this package's FeedPresenter drives: the home feed (HomeFragment). */
interface FeedView {
    /** [noMoreResults] false: more parts of the same load follow (the just-created, pinned and top posts). */
    fun showFeeds(feedList: List<Feed>, noMoreResults: Boolean? = null)
    fun showEmpty()
    fun showCauses(causes: List<Cause>)
    fun showRefreshing()
    fun showTopSection()
    fun hideTopSection()
    fun showLoading()
    fun hideLoading()
    fun showError(errorData: ErrorMessage)
    fun onError(message: String)
    fun showUser(profile: UserProfile)
    fun openShareLink(feedId: String, url: String)
    fun hideFeedItem(postId: String)
    fun removeFeedItem(postId: String)
    fun onBoostStatusChanged(feedId: String)
    fun onFeedActionCompleted()
    fun onPinExpired(feed: Feed)
    fun onLanguageChanged(feedId: String?, displayedTargetLang: String?, feedTargetLang: String?)
    fun getHostContext(): Context?
    fun setupObservers()
    fun setupViews()
    fun applyCauseSelection(selectedCauseId: String)
}
