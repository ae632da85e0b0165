/*
 * Callbacks from FeedPresenter to the feed list. They show, clear and hide posts, set loading and
 * error states, and deliver per-post results, such as share links, boosts and translations, keyed
 * by post id.
 */
package app.feed

import android.content.Context
import com.brirodex.app.data.db.entity.Feed
import enums.FeedAction
import errors.ErrorMessage

/** The screen FeedPresenter drives: FeedListFragment's list of posts. */
interface FeedView {
    fun showFeeds(feeds: List<Feed>)
    fun showEmptyState()
    fun clearFeeds()
    fun stopRefreshing()
    fun showLoading()
    fun hideLoading()
    fun showError(errorData: ErrorMessage)
    fun onError(error: String)
    /**
     * Nullable, so callers must cope with a view that has no context.
     */
    fun getContextOrNull(): Context?
    fun showShareLink(id: String, url: String)
    fun hideFeed(id: String)
    fun showBoosted(id: String)
    fun countClickThrough(id: String)
    fun applyFeedAction(id: String, action: FeedAction)
    fun onLanguageChanged(originalMessage: String?, translatedMessage: String?, language: String?)
}
