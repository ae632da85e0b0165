/*
 * Checks the post-detail screen reached through a post id placed in the session before
 * MainActivity starts. Each test gets its own BackendServer, always on one port fixed for the
 * class: pickAddress starts and stops a server to learn a free address and stores it, and each
 * instance starts a new server on that port, which is stopped after the test. Fields initialise in
 * order, so the server runs before FeedKit registers the two accounts.
 */
package com.brirodex.app.ui.main.post_detail

import android.view.View
import app.session.SessionManager
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.main.home.FeedKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** Post detail opened by a deep link (MainActivity → openPostDetailFragment → FeedListFragment). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class PostDetailTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun pickAddress() {
            // start(0) returns the address, and stop() runs before the property is set, freeing
            // the port for the instances.
            System.setProperty("brirodex.backend.url", BackendServer().run { start(0).also { stop() } })
        }
    }

    /**
     * The port is the text after the last colon of the stored URL; a URL ending in ":41234" gives
     * 41234.
     */
    private val backend = BackendServer().apply { start(System.getProperty("brirodex.backend.url").substringAfterLast(':').toInt()) }

    @After
    fun stopBackend() = backend.stop()

    private val kit = FeedKit(backend)
    private val me = kit.register("+15550300", "Ada")
    private val bea = kit.register("+15550301", "Bea")

    /** Opens the app with a post link for [postId]; the post detail screen's view. */
    private fun openLink(postId: String): View {
        kit.signIn(me)
        // The id is set in the session before MainActivity starts, so it is there when the
        // activity opens.
        SessionManager.instance.sessionData.postId = postId
        val main = kit.startMain()
        assertTrue(kit.waitFor { kit.host(main).navController.currentDestination?.id == R.id.postDetailFragment })
        // The id is cleared once the link is handled, so it doesn't open the post again.
        assertEquals("", SessionManager.instance.sessionData.postId)
        return kit.current(main).requireView()
    }

    @Test
    fun showsTheLinkedPost() {
        val id = kit.post(bea, """{"message":"Linked post"}""")
        val root = openLink(id)
        kit.row(root, "Linked post")
        assertEquals(listOf("Linked post"), kit.rowTexts(root))
        // Opening the linked post adds one to its cause_visits count.
        assertEquals(1, kit.postData(bea, id)["cause_visits"].asInt)
    }

    /** A link to a post that is gone shows the empty state. */
    @Test
    fun aMissingPostShowsTheEmptyState() {
        val root = openLink("p999")
        assertTrue(kit.waitFor { root.findViewById<View>(R.id.clEmptyPost).visibility == View.VISIBLE })
        // No post has this id, and the API answers 404.
        assertEquals(404, kit.status(me, "/api/posts/p999"))
    }
}
