/*
 * Shows a single feed for one post or article inside a child container. onCreate reads the two ids
 * from the arguments. onViewCreated then turns whichever ids are set into a FeedListFragment, with
 * this fragment registered as its playback listener and no feed listener. Playback callbacks drive
 * the loading indicator: a pause shows it, a start hides it, and a resume leaves it unchanged.
 */
package com.brirodex.app.ui.main.post_detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment
import com.brirodex.app.R
import app.feed.FeedListFragment
import model.FeedRequest

class PostDetailFragment : BaseFragment(), FeedListFragment.PlaybackListener {

    private var postId: String? = null
    private var articleId: String? = null

    /**
     * Either key may be missing, which leaves its field null. With no arguments bundle at all,
     * both fields stay null and loadFeeds adds nothing.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            postId = bundle.getString("POST_ID")
            articleId = bundle.getString("ARTICLE_ID")
        }
    }

    private fun loadFeeds() {
        postId?.let {
            val feed = FeedRequest.PostFeedRequest(it)
            val feedFragment: FeedListFragment =
                FeedListFragment.newInstance(feed, listener = null, playbackListener = this)
            childFragmentManager.beginTransaction()
                .replace(R.id.feedFragmentContainer, feedFragment)
                .commit()
        }

        // When both ids are set, this replace is committed after the post feed's, so the article
        // feed is the one left in feedFragmentContainer.
        articleId?.let {
            val feed = FeedRequest.ArticleFeedRequest(it)
            val feedFragment: FeedListFragment =
                FeedListFragment.newInstance(feed, listener = null, playbackListener = this)
            childFragmentManager.beginTransaction()
                .replace(R.id.feedFragmentContainer, feedFragment)
                .commit()
        }
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_post_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBackground(view)
        initToolbar(view)

        loadFeeds()
    }


    /**
     * Pops this destination off the navigation back stack rather than finishing the activity.
     */
    override fun onBackAction() {
        findNavController().popBackStack()
    }

    override fun onRightAction() {

    }

    override fun onPlaybackPaused() {
        showLoading(view)
    }

    override fun onPlaybackResumed() {

    }

    override fun onPlaybackStarted() {
        hideLoading(view)
    }

    fun getHostContext(): Context? {
        return this.context
    }
}
