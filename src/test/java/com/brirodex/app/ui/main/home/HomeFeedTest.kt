/*
 * Robolectric tests of the home feed in MainActivity, each run against its own BackendServer on a
 * port fixed for the whole class. Instance fields run in declaration order on every new test
 * instance: the server starts, then two accounts are registered over HTTP. Each test seeds posts
 * as those accounts, calls home() to sign in and start MainActivity, finds rows with kit.row, and
 * acts on them. It then checks the screen, the intents the activity started, and the counters the
 * server reports through postData.
 */
package com.brirodex.app.ui.main.home

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.media.FullPhotoActivity
import com.brirodex.app.ui.media.FullVideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import ui.prefs.UserPrefs
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

/** The home feed (MainActivity's first tab) and what its posts open, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class HomeFeedTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun pickAddress() {
            // A server is started on port 0 only to learn a free address and is stopped at once.
            // Its URL is fixed for the class, and each instance later binds that same port, so the
            // app's address stays valid while each test gets fresh server state.
            System.setProperty("brirodex.backend.url", BackendServer().run { start(0).also { stop() } })
        }
    }

    /** A fresh stand-in for each test, on the address the app is given. */
    private val backend = BackendServer().apply { start(System.getProperty("brirodex.backend.url").substringAfterLast(':').toInt()) }

    /**
     * Stopping after every test frees the port for the next instance's server.
     */
    @After
    fun stopBackend() = backend.stop()

    /**
     * Declared after backend, so the server is already listening when the accounts below register
     * through it.
     */
    private val kit = FeedKit(backend)
    private val me = kit.register("+15550200", "Ada")
    private val bea = kit.register("+15550201", "Bea")

    /**
     * Set by home(); tests read it to fetch the activities the feed started.
     */
    private lateinit var main: MainActivity

    /**
     * The session is saved before the activity starts, so MainActivity opens signed in as the
     * first account. kit.current returns the last fragment in the home nav host, the feed screen.
     */
    private fun home(): View {
        kit.signIn(me)
        main = kit.startMain()
        return kit.current(main).requireView()
    }

    /** A drag of the feed that comes to rest, as the user's scroll does. */
    private fun settle(list: RecyclerView) {
        // setScrollState is private to RecyclerView, so reflection is used. Moving through
        // DRAGGING to IDLE fires the scroll-state callbacks as a real drag that stops would, with
        // no touch events. The pause then lets the requests that this triggers complete.
        RecyclerView::class.java.getDeclaredMethod("setScrollState", Int::class.java).apply { isAccessible = true }.run {
            invoke(list, RecyclerView.SCROLL_STATE_DRAGGING)
            invoke(list, RecyclerView.SCROLL_STATE_IDLE)
        }
        kit.pause()
    }

    @Test
    fun showsJustCreatedPinnedTopAndOtherPosts() {
        val top = kit.post(bea, """{"message":"Top story"}""")
        // Boosting the other account's post makes it the top story the feed lists.
        kit.call(me, "GET", "/api/posts/$top/boost")
        kit.post(me, """{"message":"My own news"}""")
        kit.post(me, """{"message":"My other news"}""")
        kit.post(bea, """{"message":"Plain post"}""")
        val created = kit.post(bea, """{"message":"Just created"}""")
        UserPrefs.setPostId(created)

        val root = home()
        listOf("Just created", "Top story", "Plain post").forEach { kit.row(root, it) }
        // each of my posts of the last day is pinned
        listOf("My own news", "My other news").forEach { mine ->
            assertTrue(mine, kit.waitFor { kit.row(root, mine).findViewById<View>(R.id.clPinnedTitle).visibility == View.VISIBLE })
        }
        assertEquals("", UserPrefs.consumePostId())
        // Showing the just-created post counts one cause visit on the server.
        assertEquals(1, kit.postData(bea, created)["cause_visits"].asInt)
        // top posts keep the hourly refresh scheduled
        val work = WorkManager.getInstance(root.context).getWorkInfosForUniqueWork("REFRESH_HOME_WORKER").get()
        // Exactly one unique refresh work entry means the schedule is kept and not duplicated.
        assertEquals(1, work.size)
    }

    @Test
    fun showsTheUnreadNotificationDot() {
        // Being followed gives the signed-in account one unread notification, which must light the
        // badge.
        kit.call(bea, "POST", "/api/users/follow", """{"user_ids":["${me.id}"]}""")
        val root = home()
        val dot = root.findViewById<View>(R.id.txtBadge)
        assertTrue(kit.waitFor { dot.visibility == View.VISIBLE })
        assertEquals(1, kit.call(me, "GET", "/api/me")!!["unread_notifications_count"].asInt)
    }

    @Test
    fun marksTheTopPostSeenWhenTheListSettles() {
        val id = kit.post(bea, """{"message":"See me"}""")
        val root = home()
        kit.row(root, "See me")
        settle(root.findViewById(R.id.rvFeeds))
        // The settle marks the post at the top as seen. The author's view shows the count went to
        // exactly 1, so it was recorded once.
        assertTrue(kit.waitFor { kit.postData(me, id)["is_viewed"].asBoolean })
        assertEquals(1, kit.postData(bea, id)["post_views"].asInt)
    }

    @Test
    fun boostsAPost() {
        val id = kit.post(bea, """{"message":"Boost me"}""")
        val root = home()
        kit.row(root, "Boost me").findViewById<View>(R.id.btnBoost).performClick()
        // The row is looked up again on each poll, since the boost may rebind it.
        assertTrue(kit.waitFor { kit.row(root, "Boost me").findViewById<TextView>(R.id.btnBoost).text == "Boosted" })
        assertTrue(kit.postData(me, id)["is_boosted"].asBoolean)
        assertEquals(1, kit.postData(bea, id)["boost"].asInt)
    }

    @Test
    fun countsAClickThroughWhenTheLinkOpens() {
        // The link is created first and then attached to the post by its id.
        val link = kit.call(bea, "POST", "/api/links", """{"url":"https://example.org/story"}""")!!["id"].asString
        val id = kit.post(bea, """{"message":"Read this","links":["$link"]}""")
        val root = home()
        kit.row(root, "Read this").findViewById<View>(R.id.linkPreview).performClick()
        // The tap both records a click-through on the server and starts an ACTION_VIEW intent for
        // the link's URL.
        assertTrue(kit.waitFor { kit.postData(bea, id)["click_throughs"].asInt == 1 })
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/story", opened.dataString)
    }

    @Test
    fun opensAPostsPhoto() {
        // A real 4 by 4 PNG is encoded so the upload carries a valid image.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val asset = upload(png)
        kit.post(bea, """{"message":"Look","assets":["$asset"]}""")
        val root = home()
        val photos = kit.row(root, "Look").findViewById<LinearLayout>(R.id.llAssets)
        assertTrue(kit.waitFor { photos.childCount == 1 })
        photos.getChildAt(0).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(FullPhotoActivity::class.java.name, opened.component?.className)
        // The full-photo screen gets the backend URL with /media/ and the asset id.
        assertEquals("${backend.url}/media/$asset", opened.getStringExtra("PHOTO_URI_PATH"))
    }

    @Test
    fun opensAPostsVideoAuthorCauseAndOrganization() {
        // Only the upload record is created; its id is enough for the post to list a video.
        val video = kit.call(bea, "POST", "/api/uploads", """{"type":"video","file_name":"a.mp4"}""")!!["id"].asString
        val id = kit.post(bea, """{"message":"Watch","videos":["$video"],"causes":["c1"],"organization":"o1"}""")
        // An own post, so that tapping its avatar opens the own-profile screen rather than a user
        // profile.
        kit.post(me, """{"message":"Mine"}""")
        val root = home()
        val clip = kit.row(root, "Watch").findViewById<LinearLayout>(R.id.llAssets)
        assertTrue(kit.waitFor { clip.childCount == 1 })
        clip.getChildAt(0).findViewById<View>(R.id.ivFullScreen).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(FullVideoActivity::class.java.name, opened.component?.className)
        assertEquals("${backend.url}/upload-target/$video", opened.getStringExtra("VIDEO_URI_PATH"))

        // Each step looks the row up again from the current fragment, because returning from a
        // profile gives the home screen a new view. It waits for the destination, checks the
        // argument if given, then pops and pauses so home is back before the next tap.
        val nav = kit.host(main).navController
        fun opens(post: String, dest: Int, key: String?, value: String?, tap: (View) -> Unit) {
            tap(kit.row(kit.current(main).requireView(), post))
            assertTrue(kit.waitFor { nav.currentDestination?.id == dest })
            key?.let { assertEquals(value, nav.currentBackStackEntry?.arguments?.getString(it)) }
            nav.popBackStack(); kit.pause()
        }
        opens("Watch", R.id.userProfileFragment, "USER_ID_TO_VIEW_PROFILE", bea.id) { it.findViewById<View>(R.id.tvFullName).performClick() }
        // The cause name is a ClickableSpan inside tvPostedIn. performClick on the TextView would
        // not reach it, so the span's onClick is called directly.
        opens("Watch", R.id.causeProfileFragment, "CAUSE_ID", "c1") { v ->
            (v.findViewById<TextView>(R.id.tvPostedIn).text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[0].onClick(v) }
        }
        // The organization screen takes its id under the same CAUSE_ID key.
        opens("Watch", R.id.organizationProfileFragment, "CAUSE_ID", "o1") { it.findViewById<View>(R.id.clOrganization).performClick() }
        opens("Mine", R.id.profileFragment, null, null) { it.findViewById<View>(R.id.ivAvatar).performClick() }
        // Three: the author, cause and organization taps were on the video post; the avatar tap
        // was on the own post.
        assertEquals(3, kit.postData(bea, id)["click_throughs"].asInt)
    }

    @Test
    fun aVideoScrolledAwayAndBackStillOpens() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Six photo posts come before the video post, which is created last.
        repeat(6) { kit.post(bea, """{"message":"Photo $it","assets":["${upload(png)}"]}""") }
        val video = kit.call(bea, "POST", "/api/uploads", """{"type":"video","file_name":"a.mp4"}""")!!["id"].asString
        kit.post(bea, """{"message":"Watch","videos":["$video"]}""")
        val root = home()
        kit.row(root, "Watch")
        // A phone-high list scrolled a row at a time past the six photo posts and back: rows are reused.
        val list = root.findViewById<RecyclerView>(R.id.rvFeeds)
        (1..6).plus(5 downTo 0).forEach {
            list.scrollToPosition(it)
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 600)
            settle(list)
        }
        // The video row is found by its text among the children present after returning to the
        // top.
        val clip = (0 until list.childCount).map { list.getChildAt(it) }.first { "Watch" in kit.texts(it) }
            .findViewById<LinearLayout>(R.id.llAssets).getChildAt(0).findViewById<View>(R.id.ivFullScreen)
        assertEquals(View.VISIBLE, clip.visibility)
        clip.performClick()
        assertEquals("${backend.url}/upload-target/$video", shadowOf(main).nextStartedActivity?.getStringExtra("VIDEO_URI_PATH"))
    }

    /** Rules the feed rests on: only others' unseen posts are marked seen; an empty first page shows the empty state. */
    @Test
    fun ownPostsAreNotMarkedSeenAndAnEmptyFollowingFeedShowsTheEmptyState() {
        val mine = kit.post(me, """{"message":"Mine only"}""")
        kit.post(bea, """{"message":"Not followed"}""")
        val root = home()
        kit.row(root, "Mine only")
        settle(root.findViewById(R.id.rvFeeds))
        // Settling with the own post on top must leave it unseen.
        assertFalse(kit.postData(me, mine)["is_viewed"].asBoolean)

        // With the own post deleted and the other account unfollowed, the Following feed has
        // nothing to list.
        kit.call(me, "DELETE", "/api/posts/$mine")
        val chips = root.findViewById<RecyclerView>(R.id.rvCause)
        // The chip row loads asynchronously; more than one chip means the Following chip can be
        // among them.
        assertTrue(kit.waitFor { chips.childCount > 1 })
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text == "Following" }.performClick()
        assertTrue(kit.waitFor { root.findViewById<View>(R.id.clEmpty).visibility == View.VISIBLE })
        // The server's own count of 0 confirms the empty state is right.
        assertEquals(0, kit.call(me, "GET", "/api/me/feeds")!!["count"].asInt)
    }

    /**
     * Builds a one-part multipart body by hand, with boundary b0 and a field named image, uploaded
     * as the second account, and returns the new asset's id.
     */
    private fun upload(bytes: ByteArray): String {
        val c = URL(backend.url + "/api/assets").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Authorization", "Token ${bea.token}")
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0")
        c.outputStream.use {
            it.write("--b0\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n".toByteArray())
            it.write(bytes); it.write("\r\n--b0--\r\n".toByteArray())
        }
        return com.google.gson.JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["id"].asString
    }
}
