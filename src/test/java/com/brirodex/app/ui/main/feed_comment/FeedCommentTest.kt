/*
 * Drives FeedCommentActivity under Robolectric against one BackendServer that every test in the
 * class shares. The server is started once on a free port, and its URL is published through the
 * system property the app is given. Each test registers fresh accounts and seeds posts and
 * comments over HTTP through FeedKit, signs one account in on the device, and calls open with the
 * post id. It then acts on the screen and checks both the shown texts (via shown) and what the
 * server stored (via comments). Results arrive asynchronously, so every check goes through
 * kit.waitFor, which pumps the main looper until the condition holds or it gives up.
 */
package com.brirodex.app.ui.main.feed_comment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.main.home.FeedKit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/** A post's comments in FeedCommentActivity, as openFeedComments opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class FeedCommentTest {
    /**
     * Held in the companion so the server and kit outlive test instances. BeforeClass runs before
     * any instance exists, so the property is set before any activity is built.
     */
    companion object {
        private val backend = BackendServer()
        private val kit = FeedKit(backend)

        /**
         * Port 0 lets the server take any free port. The URL that start returns becomes the
         * address the app uses.
         */
        @JvmStatic @BeforeClass
        fun startBackend() { System.setProperty("brirodex.backend.url", backend.start(0)) }

        @JvmStatic @AfterClass
        fun stopBackend() = backend.stop()
    }

    /**
     * setup() takes the activity through create, start and resume. The comment screen is the start
     * fragment of the NavHostFragment in navFeedCommentContainer, which may get its view only
     * after further looper passes. The wait is therefore needed before requireView; if the wait
     * times out, the !! throws instead.
     */
    private fun open(postId: String): Pair<FeedCommentActivity, View> {
        val app = ApplicationProvider.getApplicationContext<TestBaseApplication>()
        val activity = Robolectric.buildActivity(FeedCommentActivity::class.java,
            Intent(app, FeedCommentActivity::class.java).putExtra("FEED_ID", postId)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navFeedCommentContainer) as NavHostFragment
        kit.waitFor { host.childFragmentManager.primaryNavigationFragment?.view != null }
        return activity to host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** The texts shown in the comment list (with the replies' nested lists). */
    private fun shown(screen: View): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.rvComments)
        // Robolectric does not lay out a detached RecyclerView by itself. A 480 by 4000 exact size
        // makes it bind rows for every comment these tests create. kit.texts skips non-visible
        // views, so replies appear only once their nested list is shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return kit.texts(list)
    }

    /**
     * Only clicks; whether the comment went out is checked afterwards through the waits.
     */
    private fun send(screen: View) = screen.findViewById<View>(R.id.btnSend).performClick()

    /**
     * Reads the server's "results" array for a comment or reply route; the !! fails on an empty
     * answer.
     */
    private fun comments(who: FeedKit.Account, path: String) =
        kit.call(who, "GET", path)!!.getAsJsonArray("results").map { it.asJsonObject }

    @Test
    fun readsRepliesMentionsAndPostsComments() {
        val me = kit.register("+15552700", "Ada")
        val grace = kit.register("+15552701", "Grace")
        val post = kit.post(me, """{"message":"Plant trees"}""")
        // The comment's id is kept because the reply is attached to it and its reply route is read
        // later.
        val first = kit.call(grace, "POST", "/api/posts/$post/comments", """{"message":"Count me in"}""")!!["id"].asString
        // A reply posted on the server with reply_to_id, so the page loads it nested under the
        // first comment.
        kit.call(me, "POST", "/api/posts/$post/comments", """{"message":"Great!","reply_to_id":"$first"}""")
        // Signed in only after seeding, so the device session is the post's author.
        kit.signIn(me)
        val (activity, screen) = open(post)
        assertTrue(kit.waitFor { "Count me in" in shown(screen) })

        // the reply count opens the replies loaded with the page
        val reply = screen.findViewById<RecyclerView>(R.id.rvComments).getChildAt(0).findViewById<TextView>(R.id.tvReplyNumber)
        // Child 0 is the only top-level row at this point; tapping its reply count expands the
        // nested replies.
        reply.performClick()
        assertTrue(kit.waitFor { "Great!" in shown(screen) })

        // @-mention: typing searches the users, a tap on a suggestion puts the name in
        val compose = screen.findViewById<EditText>(R.id.edtCompose)
        // The leading @ plus a prefix starts the user search.
        compose.setText("@Gra")
        val tags = screen.findViewById<RecyclerView>(R.id.rvUserTags)
        // Both the visibility and exactly one match are required before tapping, so the tap lands
        // on the intended suggestion.
        assertTrue(kit.waitFor { tags.visibility == View.VISIBLE && tags.adapter!!.itemCount == 1 })
        // The suggestion list needs the same explicit layout as the comment list before
        // getChildAt(0) returns a row.
        tags.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        tags.layout(0, 0, 480, 400)
        tags.getChildAt(0).findViewById<View>(R.id.tvUserName).performClick()
        // The pick inserts first and last name ("Test" comes from register) followed by a space,
        // ready for more text.
        assertTrue(kit.waitFor { compose.text.toString() == "@Grace Test " })
        compose.append("thanks")
        send(screen)
        // Matched by prefix only, since the row's text view may hold more than the message itself.
        assertTrue(kit.waitFor { shown(screen).any { it.startsWith("@Grace Test thanks") } })
        // last() is taken to be the newest top-level comment.
        val posted = comments(me, "/api/posts/$post/comments").last()
        assertEquals("@Grace Test thanks", posted["message"].asString)
        // info_tags is an object keyed by position; entry "0" must carry the mentioned account's
        // id, showing that the tag was sent along with the text.
        assertEquals(grace.id, posted.getAsJsonObject("info_tags").getAsJsonObject("0")["id"].asString)

        // Reply on a comment answers under it
        screen.findViewById<RecyclerView>(R.id.rvComments).getChildAt(1).findViewById<View>(R.id.btnReply).performClick()
        // Row 1 must be the first comment here: the prefilled name is its author's, and its reply
        // thread is the one expected to grow.
        assertTrue(kit.waitFor { compose.text.toString() == "@Grace Test " })
        compose.append("welcome")
        send(screen)
        // The thread goes from the seeded reply to two, so the screen's reply went under that
        // comment and not to the top level.
        assertTrue(kit.waitFor { comments(me, "/api/posts/$post/comments/$first/reply").size == 2 })
        assertTrue(kit.waitFor { "@Grace Test welcome" in shown(screen) })
        assertEquals("@Grace Test welcome", comments(me, "/api/posts/$post/comments/$first/reply").last()["message"].asString)

        // closing returns the number of comments added
        screen.findViewById<View>(R.id.btnClose).performClick()
        // The expected 1, after one top-level comment and one reply sent from this screen, means
        // the reply is not part of the returned count.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("FEED_COMMENT_NUMBER", -1))
    }

    /**
     * waitFor's result is ignored. If no dialog shows in time, the lookup yields null and the
     * caller's assertEquals fails on that null.
     */
    private fun dialogMessage(): String? = kit.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        .let { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    @Test
    fun noCommentsShowsTheEmptyStateAndSendNeedsText() {
        val me = kit.register("+15552702", "Alan")
        kit.signIn(me)
        val (_, screen) = open(kit.post(me, """{"message":"Quiet post"}"""))
        // With no comments, the list is hidden outright instead of being shown empty.
        assertTrue(kit.waitFor { screen.findViewById<View>(R.id.rvComments).visibility == View.GONE })
        val compose = screen.findViewById<EditText>(R.id.edtCompose)
        // Whitespace alone counts as no text. Both checks run with no wait, so the button state
        // follows the text at once.
        compose.setText("   ")
        assertFalse(screen.findViewById<View>(R.id.btnSend).isEnabled)
        compose.setText("Hi")
        assertTrue(screen.findViewById<View>(R.id.btnSend).isEnabled)
    }

    @Test
    fun aHeldCommentAndAnErrorAnswerShowDialogs() {
        val me = kit.register("+15552703", "Edsger")
        val post = kit.post(me, """{"message":"Debate"}""")
        kit.signIn(me)
        val (activity, screen) = open(post)
        val compose = screen.findViewById<EditText>(R.id.edtCompose)
        // The server flags this message, so the app reaches its held-for-review branch.
        compose.setText("what a scam")
        send(screen)
        assertEquals(activity.getString(R.string.comment_review), dialogMessage())
        // The comment is stored but flagged, and the app does not add it to the list, which stays
        // hidden.
        assertTrue(comments(me, "/api/posts/$post/comments").single()["is_objectionable"].asBoolean)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rvComments).visibility)

        // Dismissed so the next dialogMessage call cannot see this dialog still showing.
        ShadowDialog.getLatestDialog().dismiss()
        // Deleting the post on the server while the screen is open makes the next send fail. The
        // server's error message is shown as it comes.
        kit.call(me, "DELETE", "/api/posts/$post")
        compose.setText("still there?")
        send(screen)
        assertEquals("Post not found.", dialogMessage())
    }
}
