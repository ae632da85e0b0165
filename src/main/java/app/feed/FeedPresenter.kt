package app.feed

import com.brirodex.app.data.db.entity.Feed
import errors.ErrorConsumer
import errors.ErrorMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import enums.FeedAction
import model.FeedRequest
import model.FeedRequest.ArticleFeedRequest
import model.FeedRequest.CauseFeedRequest
import model.FeedRequest.OrganizationFeedRequest
import model.FeedRequest.PostFeedRequest
import model.FeedRequest.UserFeedRequest
import app.network.ApiService
import api.request.ReportPostRequest
import app.util.PostViewBinder
import app.util.TranslationService
import app.viewmodel.BasePresenter
import javax.inject.Inject

/**
 * Presenter for the feed views
 */
class FeedPresenter @Inject constructor() : BasePresenter<FeedView>() {
    /**
     * Instance of the api service class
     */
    @Inject lateinit var apiService: ApiService

    /**
     * Page to request on the next fetch
     */
    var page: Int = 1

    /**
     * Reference to see if the end of the feed has been reached
     */
    var endReached: Boolean = false

    /**
     * Method for loading an article
     *
     * @param id ID of the article to load
     */
    fun loadPostDetail(id: String?) {
        // The view is captured once. Every callback below uses this reference.
        val view = view ?: return
        // The article is wrapped in an otherwise empty feed so the view can render it like any
        // other feed item.
        val feed = Feed("")
        if(id == null){
            view.showEmptyState()
            return
        }
        subscriptions?.add(
                apiService.getArticle(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({response ->
                            endReached = true
                            // Paging is marked finished because the detail screen holds exactly
                            // one item.
                            feed.article = response
                            feed.timestamp = response.publicationDate
                            view.showFeeds(listOf(feed))
                        }, ErrorConsumer { code, title, message ->
                            view.showEmptyState()
                        }))
    }

    /**
     * Method for loading the details of a single feed
     *
     * @param id ID string of the feed
     */
    fun loadDetail(id: String?) {
        val view = view ?: return
        if(id == null){
            view.showEmptyState()
            return
        }
        subscriptions?.add(
                apiService.getPostById(id, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            endReached = true
                            // The response is initialised before its feed is read, so the feed is
                            // only used after init.
                            response.init()
                            view.showFeeds(listOf(response.feed))
                        }, ErrorConsumer { code, title, message ->
                            view.showEmptyState()
                        }))
    }

    /**
     * Method for getting the sharable link for a post
     *
     * @param id ID string for the post to get the sharable link for
     * @param article Flag that determines if the post is an article or not
     */
    fun getShareLink(id: String, article: Boolean = false) {
        val view = view ?: return
        view.showLoading()
        val sharableLinkRequest = when (article) {
            true -> apiService.getArticleShareLink(id)
            else -> apiService.getPostShareLink(id)
        }
        subscriptions?.add(sharableLinkRequest
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view.hideLoading()
                    // A response without a link still hides the loading state but shows nothing.
                    response.shareLink?.let { view.showShareLink(id, it) }
                }, ErrorConsumer { code, title, message ->
                    view.hideLoading()
                    view.showError(ErrorMessage(message))
                }))
    }

    /**
     * Method for marking a post as viewed and hiding it
     *
     * @param id ID string for the post
     */
    fun hidePost(id: String) {
        val view = view ?: return
        subscriptions?.add(
                apiService.markPostViewed(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The post is hidden only after the server accepts the viewed mark. On
                            // error it stays visible.
                            view.hideFeed(id)
                        }, ErrorConsumer { code, title, message ->
                            view.showError(ErrorMessage(message))
                        }))
    }

    /**
     * Method for performing a feed action
     *
     * @param id ID string for the post to perform the action on
     * @param action Action to be performed on the post
     */
    fun performFeedAction(id: String, action: FeedAction) {
        val view = view ?: return
        view.showLoading()
        // This when covers every FeedAction, so a new action must add its request here.
        val feedActionRequest = when (action) {
            FeedAction.REPORT_POST -> apiService.reportInappropriate(ReportPostRequest(id))
            FeedAction.BLOCK_USER -> apiService.blockUser(id)
            FeedAction.DELETE_POST -> apiService.deletePost(id)
        }
        subscriptions?.add(feedActionRequest
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.hideLoading()
                    // The action is applied to the list only after the server call succeeds.
                    view.applyFeedAction(id, action)
                }, ErrorConsumer { code, title, message ->
                    view.hideLoading()
                    view.showError(ErrorMessage(message))
                }))
    }

    /**
     * Method for translating the contents of a post
     *
     * @param feed The feed object
     * @param sourceLanguage The source language string
     * @param destLanguage The destination language string
     */
    fun translateFeedPost(feed: Feed, sourceLanguage: String, destLanguage: String) {
        val view = view ?: return
        var postContent = PostViewBinder.formatContent(feed.post)
        var repostContent = PostViewBinder.formatContent(feed.repostTarget?.post)
        // The repost is translated only when its language is known, is not "und" and differs from
        // the destination. Its raw content is sent, not the formatted text.
        feed.repostTarget?.post?.let {
            if(it.content.isNotEmpty() && it.language != null && it.language != "und" && it.language != destLanguage){
                TranslationService.getInstance()
                        .translateText(it.language!!, destLanguage, it.content, object : TranslationService.TranslateCallback{
                            override fun onTranslated(translation: String?) {
                                // A null translation becomes an empty string, not the original
                                // text.
                                repostContent = translation ?: ""
                                // Both translations run independently, so each callback shows both
                                // texts. Whichever finishes last shows both translated; the
                                // earlier one shows the other side untranslated.
                                view.onLanguageChanged(postContent, repostContent, destLanguage)
                            }

                            override fun onError(message: String) {
                                view.onError(message)
                            }
                        })
            }
        }


        // The main post is always sent with the caller's source language, with none of the checks
        // applied to the repost.
        TranslationService.getInstance()
                .translateText(sourceLanguage, destLanguage, postContent, object : TranslationService.TranslateCallback{
                    override fun onTranslated(translation: String?) {
                        postContent = translation ?: ""
                        view.onLanguageChanged(postContent, repostContent, destLanguage)
                    }

                    override fun onError(message: String) {
                        view.onError(message)
                    }
                })
    }

    /**
     * Method for boosting a post
     *
     * @param id String Id string of the post to boost
     */
    fun boostPost(id: String) {
        val view = view ?: return
        view.showLoading()
        subscriptions?.add(
                apiService.boostPost(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view.hideLoading()
                            view.showBoosted(id)
                        },ErrorConsumer { code, title, message ->
                            view.hideLoading()
                            view.showError(ErrorMessage(message))
                        }))
    }

    /**
     * Method for recording a click-through on a post
     *
     * @param id String Id string of the post that was clicked through
     */
    fun recordClickThrough(id: String) {
        val view = view ?: return
        subscriptions?.add(
                apiService.recordClickThrough(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view.countClickThrough(id)
                        },ErrorConsumer { code, title, message ->
                            view.showError(ErrorMessage(message))
                        }))
    }

    /**
     * Method for fetching all feeds based on a request type
     *
     * @param feedType Request type to make
     * @param refresh Optional variable that determines whether the feed is being refreshed
     */
    fun fetchFeeds(feedType: FeedRequest, refresh: Boolean = false) {
        val view = view ?: return
        // Refresh resets paging before the request is built, so the request below always asks for
        // page 1.
        if(refresh){
            view.clearFeeds()
            endReached = false
            page = 1
        }
        // Post and article requests return here without a request or a view update. Cause ids
        // "all" and "following" select the general and followed feeds; any other id is treated as
        // a cause id.
        val fetchFeedsRequest = when(feedType){
            is PostFeedRequest -> return
            is ArticleFeedRequest -> return
            is OrganizationFeedRequest -> apiService.getOrganizationPosts(feedType.id, page)
            is CauseFeedRequest -> when(feedType.id){
                "all" -> apiService.getFeeds(page)
                "following" -> apiService.getMyFeeds(page)
                else -> apiService.getCauseFeeds(feedType.id, page)
            }
            is UserFeedRequest -> apiService.getUserPosts(feedType.id, page)
        }

        subscriptions?.add(
                fetchFeedsRequest.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if(refresh) view.stopRefreshing()
                            // The feed counts as finished exactly when the response has no next
                            // page.
                            endReached = response.next == null
                            // The empty state is shown only for the first page. An empty later
                            // page leaves the list as it is.
                            if (page == 1 && (response.results == null || response.results!!.isEmpty())) {
                                view.showEmptyState()
                            } else if (response.results != null && response.results!!.isNotEmpty()) {
                                view.showFeeds(response.results!!)
                            }
                            // The page advances only when a next page exists. For example, page 1
                            // with a next link makes the following call ask for page 2, while a
                            // last page keeps the number unchanged.
                            if (response.next != null) page += 1
                        }, ErrorConsumer { code, title, message ->
                            if(refresh) view.stopRefreshing()
                            view.showError(ErrorMessage(message))
                        }))
    }
}
