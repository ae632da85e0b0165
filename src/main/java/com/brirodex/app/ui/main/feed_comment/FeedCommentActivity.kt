/*
 * Hosts the comment screens in a navigation graph and returns the feed id and the latest comment
 * count to the caller when it finishes. onCreate inflates the graph and opens the first comment
 * destination with the feed, comment and reply-to extras from the launching intent. While the
 * activity is registered on EventBus, CommentCountEvent updates the stored count, and finish puts
 * both values into a RESULT_OK result. Back closes the activity only from the first destination
 * and pops the nav stack everywhere else.
 */
package com.brirodex.app.ui.main.feed_comment

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brirodex.app.R
import app.binding.CommentsHostBinding
import app.ui.base.BaseActivity
import app.util.hideKeyboard
import app.util.setStatusBarColor
import org.greenrobot.eventbus.EventBus
import events.CommentCountEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import host.EditProfileActivityHost

class FeedCommentActivity: BaseActivity(), EditProfileActivityHost {

    private lateinit var binding: CommentsHostBinding
    private lateinit var navController: NavController
    private var navHostFragment: NavHostFragment? = null

    /**
     * Empty when the intent carries no FEED_ID, and returned as is in the result.
     */
    private var feedId: String = ""
    /**
     * Stays 0 until a CommentCountEvent arrives, and is still returned then.
     */
    private var commentNumber: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommentsHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor(R.color.black)
        // Registration here is paired with unregister in onDestroy, so events are only received
        // while the activity exists.
        EventBus.getDefault().register(this)
        navHostFragment = supportFragmentManager.findFragmentById(R.id.navFeedCommentContainer) as NavHostFragment
        navController = navHostFragment!!.navController
        navController.graph =
            navController.navInflater.inflate(R.navigation.feed_comment_nav)

        intent?.let {
            feedId = it.getStringExtra("FEED_ID") ?: ""
            val bundle = bundleOf(
                "FEED_ID" to feedId,
                "COMMENT_ID" to it.getStringExtra("COMMENT_ID"),
                "REPLY_TO" to it.getStringExtra("REPLY_TO"),
            )
            // Only on a fresh start: after recreation the NavController restores its own back
            // stack, and navigating again would stack a duplicate destination.
            if (savedInstanceState == null) navController.navigate(R.id.feedCommentFragment1, bundle)
        }
    }

    override fun onBackPressed() {
        val currentDestination = navController.currentDestination
        // Default back handling finishes the activity, which sends the result below.
        if (currentDestination != null && currentDestination.id == R.id.feedCommentFragment1) {
            super.onBackPressed()
        } else navController.popBackStack()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Resets the status bar colour that onCreate set to black.
        setStatusBarColor(R.color.transparent)
        super.onDestroy()
    }

    /**
     * MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedCommentEvent(event: CommentCountEvent) {
        commentNumber = event.count
    }

    override fun finish() {
        val intent = Intent()
        intent.putExtra("FEED_ID", feedId)
        intent.putExtra("FEED_COMMENT_NUMBER", commentNumber)
        // Always RESULT_OK, whether the user left by back or any other way.
        setResult(RESULT_OK, intent)
        hideKeyboard()
        super.finish()
    }
}
