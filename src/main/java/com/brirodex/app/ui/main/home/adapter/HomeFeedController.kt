/*
 * Drives an Epoxy list of home feed items that builds and diffs its models on Epoxy's async
 * background handler. The feed items live in a CopyOnWriteArrayList, so buildModels iterates a
 * snapshot while the update methods replace entries from other threads. Each update follows the
 * same path: find the first feed whose id, or whose post's id, matches, copy the feed and the
 * nested post objects it changes, edit the copies, and store the new feed at the same index. Most
 * updates then call requestModelBuild so Epoxy rebuilds and diffs the models.
 */
package com.brirodex.app.ui.main.home.adapter

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.ui.main.my_impact.adapter.LoadMoreModel
import app.player.VideoPlayerView
import java.util.concurrent.CopyOnWriteArrayList

class HomeFeedController(private val callback: FeedCallback? = null) :
    EpoxyController(EpoxyAsyncUtil.getAsyncBackgroundHandler(), EpoxyAsyncUtil.getAsyncBackgroundHandler()) {

    /**
     * Order matches the order of the built models, so a model position below feeds.size is also an
     * index here.
     */
    private val feeds = CopyOnWriteArrayList<Feed>()

    /**
     * Set on every submitFeeds call, so passing the default false brings the load-more footer
     * back.
     */
    private var isEndReached = false

    /**
     * One model per feed in list order, then the optional footer, so the footer's position equals
     * feeds.size.
     */
    override fun buildModels() {
        feeds.forEach { feed ->
            add(if (feed.article != null) {
                WayvFeedModel().apply {
                    id("article-${feed.id}")
                    feed(feed)
                    callback(this@HomeFeedController.callback)
                }
            } else {
                FeedModel().apply {
                    id("feed-${feed.id}")
                    feed(feed)
                    callback(this@HomeFeedController.callback)
                }
            })
        }
        // Footer shown while more pages can still be loaded
        if (!isEndReached) {
            add(LoadMoreModel().apply {
                id("load-more")
            })
        }
    }

    /**
     * Returns null outside 0 until size, which covers -1 and the footer position; with 3 feeds,
     * position 3 is the footer and yields null.
     */
    fun getFeed(position: Int): Feed? {
        return if (position < feeds.size && position > -1) {
            feeds[position]
        } else null
    }

    /**
     * Matches on the feed id, not the post id, and does not request a model build.
     */
    fun releasePostPhotoAndVideo(id: String) {
        var indexToRelease = -1
        for (i in feeds.indices) {
            if (feeds[i].id == id) {
                indexToRelease = i
                break
            }
        }
        if (indexToRelease > -1) {
            // The feed and its post are copied before editing, and the copy is written back at the
            // same index.
            val feedCopy = feeds[indexToRelease].copy()
            val postCopy = feedCopy.post?.copy()
            // Each view's player is released before the list is set to null on the copied post.
            postCopy?.listPhotoOrVideo?.forEach {
                it.releasePlayer()
            }
            postCopy?.also {
                it.listPhotoOrVideo = null
            }
            feedCopy.also {
                it.post = postCopy
            }
            feeds[indexToRelease] = feedCopy
        }
    }

    /**
     * Matches on the feed id; a build is still requested when no feed matches.
     */
    fun removeFeed(id: String) {
        var indexToRemove = -1
        for (i in feeds.indices) {
            if (feeds[i].id == id) {
                indexToRemove = i
                break
            }
        }
        if (indexToRemove > -1) {
            feeds.removeAt(indexToRemove)
        }
        requestModelBuild()
    }

    /**
     * With clear set to false the new feeds are appended after the existing ones; with clear set
     * to true they replace the list.
     */
    fun submitFeeds(feeds: List<Feed>, clear: Boolean, endReached: Boolean = false) {
        if (clear) this.feeds.clear()
        this.isEndReached = endReached
        this.feeds.addAll(feeds)
        requestModelBuild()
    }

    /**
     * Matches on the post id. Each call flips isBoosted and moves the count the same way, so
     * isBoosted false with boost 10 becomes true with 11, and a second call gives false with 10.
     */
    fun updateBoostStatus(id: String) {
        var indexToUpdate = -1
        for (i in feeds.indices) {
            if (feeds[i].post?.id == id) {
                indexToUpdate = i
                break
            }
        }
        if (indexToUpdate > -1) {
            val feedCopy = feeds[indexToUpdate].copy()
            val postCopy = feedCopy.post?.copy()
            postCopy?.also {
                it.isBoosted = !it.isBoosted
                it.also { post ->
                    if (post.isBoosted) post.boost++ else post.boost--
                }
            }
            feedCopy.also {
                it.post = postCopy
            }
            feeds[indexToUpdate] = feedCopy
        }
        requestModelBuild()
    }

    /**
     * Matches on the post id and adds one click-through per call.
     */
    fun updateClickThroughCount(id: String) {
        var indexToUpdate = -1
        for (i in feeds.indices) {
            if (feeds[i].post?.id == id) {
                indexToUpdate = i
                break
            }
        }
        if (indexToUpdate > -1) {
            val feedCopy = feeds[indexToUpdate].copy()
            val postCopy = feedCopy.post?.copy()
            postCopy?.also {
                it.clickThroughs++
            }
            feedCopy.also {
                it.post = postCopy
            }
            feeds[indexToUpdate] = feedCopy
        }
        requestModelBuild()
    }

    /**
     * Matches on the post id. The increment may be negative, so 5 comments with -1 gives 4, and
     * the default of 0 only triggers a rebuild.
     */
    fun updateCommentCount(id: String, commentCountIncrement: Int = 0) {
        var indexToUpdate: Int = -1
        for (i in feeds.indices) {
            if (feeds[i].post?.id == id) {
                indexToUpdate = i
                break
            }
        }
        if (indexToUpdate > -1) {
            val feedCopy = feeds[indexToUpdate].copy()
            val postCopy = feedCopy.post?.copy()
            postCopy?.also {
                it.comment += commentCountIncrement
            }
            feedCopy.also {
                it.post = postCopy
            }
            feeds[indexToUpdate] = feedCopy
        }
        requestModelBuild()
    }

    /**
     * Matches on the feed id. The top post is marked as translated even if content is null, and
     * only it gets the language.
     */
    fun updateFeedTranslatedContent(
        feedId: String,
        content: String?,
        repostContent: String?,
        language: String?
    ) {
        var indexToUpdate: Int = -1
        for (i in feeds.indices) {
            if (feeds[i].id == feedId) {
                indexToUpdate = i
                break
            }
        }
        if (indexToUpdate > -1) {
            val feedCopy = feeds[indexToUpdate].copy()
            val postCopy = feedCopy.post?.copy()
            // The repost target and its post are copied so that the copied feed does not hold the
            // objects it replaces.
            val repostCopy = feedCopy.repostTarget?.copy()
            val repostPostCopy = repostCopy?.post?.copy()
            postCopy?.also {
                it.also { post ->
                    post.translatedContent = content
                }
                it.also { post ->
                    post.isTranslatedContent = true
                }
                it.translatedLanguage = language
            }
            // The reposted post is only translated when a translation was given for it
            if (!repostContent.isNullOrEmpty()) {
                repostPostCopy?.also {
                    it.also { post ->
                        post.translatedContent = repostContent
                    }
                    it.also { post ->
                        post.isTranslatedContent = true
                    }
                }
            }
            feedCopy.also {
                it.post = postCopy
            }
            // The repost copy always gets the post copy, even when it is unchanged, because the
            // feed's repostTarget is replaced next and must carry it.
            repostCopy?.also {
                it.post = repostPostCopy
            }
            feedCopy.also {
                it.repostTarget = repostCopy
            }
            feeds[indexToUpdate] = feedCopy
        }
        requestModelBuild()
    }

    /**
     * Matches on the feed id. The repost flag selects whether the list goes on the reposted post
     * or on the feed's own post. No model build is requested, so the list is only shown after
     * another call triggers a build.
     */
    fun updatePostPhotoAndVideo(
        id: String,
        list: List<VideoPlayerView>?,
        repost: Boolean = false
    ) {
        var indexToUpdate: Int = -1
        for (i in feeds.indices) {
            if (feeds[i].id == id) {
                indexToUpdate = i
                break
            }
        }
        if (indexToUpdate > -1) {
            val feedCopy = feeds[indexToUpdate].copy()
            val postCopy = feedCopy.post?.copy()
            val repostCopy = feedCopy.repostTarget?.copy()
            val repostPostCopy = repostCopy?.post?.copy()
            // With repost set to true and no repost target, repostPostCopy is null and nothing
            // changes.
            if (repost) {
                repostPostCopy?.also {
                    it.listPhotoOrVideo = list
                }
            } else {
                postCopy?.also {
                    it.listPhotoOrVideo = list
                }
            }
            repostCopy?.also {
                it.post = repostPostCopy
            }
            feedCopy.also {
                it.repostTarget = repostCopy
            }
            feedCopy.also {
                it.post = postCopy
            }
            feeds[indexToUpdate] = feedCopy
        }
    }

    /**
     * Matches on the post id. Marking a post as seen only sets the flag to true; nothing here sets
     * it back to false.
     */
    fun updatePostSeenStatus(id: String) {
        var indexToUpdate: Int = -1
        for (i in feeds.indices) {
            if (feeds[i].post?.id == id) {
                indexToUpdate = i
                break
            }
        }
        if (indexToUpdate > -1) {
            val feedCopy = feeds[indexToUpdate].copy()
            val postCopy = feedCopy.post?.copy()
            postCopy?.also {
                it.isSeen = true
            }
            feedCopy.also {
                it.post = postCopy
            }
            feeds[indexToUpdate] = feedCopy
        }
        requestModelBuild()
    }

    /**
     * Matches on the feed id. fromRepostContent chooses which post's expanded state changes, so
     * the post and its repost can expand separately.
     */
    fun updateReadMore(feedId: String, expanded: Boolean, fromRepostContent: Boolean) {
        var indexToUpdate: Int = -1
        for (i in feeds.indices) {
            if (feeds[i].id == feedId) {
                indexToUpdate = i
                break
            }
        }
        if (indexToUpdate > -1) {
            val feedCopy = feeds[indexToUpdate].copy()
            val postCopy = feedCopy.post?.copy()
            val repostCopy = feedCopy.repostTarget?.copy()
            val repostPostCopy = repostCopy?.post?.copy()
            if (fromRepostContent) {
                repostPostCopy?.also {
                    it.isContentExpanded = expanded
                }
            } else {
                postCopy?.also {
                    it.isContentExpanded = expanded
                }
            }
            // Both copies are reattached whichever branch ran, so the stored feed always holds new
            // post objects.
            repostCopy?.also {
                it.post = repostPostCopy
            }
            feedCopy.also {
                it.repostTarget = repostCopy
            }
            feedCopy.also {
                it.post = postCopy
            }
            feeds[indexToUpdate] = feedCopy
        }
        requestModelBuild()
    }

    /**
     * Matches on the post id and adds one share per call.
     */
    fun updateShareCount(id: String) {
        var indexToUpdate: Int = -1
        for (i in feeds.indices) {
            if (feeds[i].post?.id == id) {
                indexToUpdate = i
                break
            }
        }
        if (indexToUpdate > -1) {
            val feedCopy = feeds[indexToUpdate].copy()
            val postCopy = feedCopy.post?.copy()
            postCopy?.also {
                it.shares++
            }
            feedCopy.also {
                it.post = postCopy
            }
            feeds[indexToUpdate] = feedCopy
        }
        requestModelBuild()
    }

    /**
     * Matches on the feed id and undoes updateFeedTranslatedContent. Both posts are reset whether
     * or not they were translated, and the language is cleared only on the top post, the only one
     * that had it set.
     */
    fun backToOriginalContent(feedId: String) {
        var indexToUpdate: Int = -1
        for (i in feeds.indices) {
            if (feeds[i].id == feedId) {
                indexToUpdate = i
                break
            }
        }
        if (indexToUpdate > -1) {
            val feedCopy = feeds[indexToUpdate].copy()
            val postCopy = feedCopy.post?.copy()
            val repostCopy = feedCopy.repostTarget?.copy()
            val repostPostCopy = repostCopy?.post?.copy()
            postCopy?.also {
                it.also { post ->
                    post.translatedContent = null
                }
                it.also { post ->
                    post.isTranslatedContent = false
                }
                it.also { post ->
                    post.translatedLanguage = null
                }
            }
            repostPostCopy?.also {
                it.also { post ->
                    post.translatedContent = null
                }
                it.also { post ->
                    post.isTranslatedContent = false
                }
            }
            repostCopy?.also {
                it.post = repostPostCopy
            }
            feedCopy.also {
                it.repostTarget = repostCopy
            }
            feedCopy.also {
                it.post = postCopy
            }
            feeds[indexToUpdate] = feedCopy
        }
        requestModelBuild()
    }
}
