/*
 * Robolectric tests of the actions a Home feed post offers, each run against its own BackendServer
 * on a port fixed for the whole class, as in HomeFeedTest. A test seeds posts, starts the
 * signed-in app with home(), opens a post's options or share sheet through actions, and picks a
 * row by its label with choose. It then checks the dialog, intent or navigation that follows, the
 * reloaded feed, and the server's records. The sheet helper finds dialogs by tag in the home
 * fragment's child fragment manager, so home must be set before any lookup.
 */
package com.brirodex.app.ui.main.home

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.main.home.bottomsheet.FeedActionSheet
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import stubs.backend.BackendServer

/** What is done to a post from its actions sheets in Home, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class PostActionsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun pickAddress() {
            // The free port is found once; each instance's server binds it again so the app's
            // address stays valid.
            System.setProperty("brirodex.backend.url", BackendServer().run { start(0).also { stop() } })
        }
    }

    private val backend = BackendServer().apply { start(System.getProperty("brirodex.backend.url").substringAfterLast(':').toInt()) }

    /**
     * Stopping after every test frees the port for the next instance.
     */
    @After
    fun stopBackend() = backend.stop()

    /**
     * Declared after backend, so registration goes to a listening server.
     */
    private val kit = FeedKit(backend)
    private val me = kit.register("+15550300", "Ada")
    private val bea = kit.register("+15550301", "Bea")

    private lateinit var main: MainActivity
    /**
     * Kept because the sheets are child fragments of this fragment.
     */
    private lateinit var home: Fragment

    private fun home(): View {
        kit.signIn(me)
        main = kit.startMain()
        home = kit.current(main)
        return home.requireView()
    }

    /**
     * The unchecked cast trusts that the tag names a fragment of type T. takeIf treats a sheet
     * that has no view yet, or whose view is gone, as absent.
     */
    private fun <T : DialogFragment> sheet(tag: String): T? =
        @Suppress("UNCHECKED_CAST") (home.childFragmentManager.findFragmentByTag(tag) as? T)?.takeIf { it.view != null }

    /** Taps [button] on the row that reads [text]; the labels of the actions sheet that opens. */
    private fun actions(root: View, text: String, button: Int = R.id.btnOptions): List<TextView> {
        // The options or share button opens the sheet. Its rows appear only after the sheet view
        // exists and the list is laid out, so both happen inside the wait.
        kit.row(root, text).findViewById<View>(button).performClick()
        var rows = emptyList<TextView>()
        assertTrue(kit.waitFor {
            val list = sheet<FeedActionSheet>("feed_action_fragment")?.view?.findViewById<RecyclerView>(R.id.rvActions)
            // A height spec of 0 is UNSPECIFIED, so the list grows to hold every action; it is
            // then laid out at that measured height.
            list?.run { measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 480, measuredHeight) }
            rows = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.tvAction) } }.orEmpty()
            rows.isNotEmpty()
        })
        return rows
    }

    private fun choose(root: View, text: String, action: String, button: Int = R.id.btnOptions, wait: Boolean = true) {
        (actions(root, text, button).first { it.text == action }.parent as View).performClick()
        // Waiting for the sheet to close keeps the next step from seeing it. The result is
        // ignored, so a sheet that stays open is not reported here.
        if (wait) kit.waitFor { sheet<FeedActionSheet>("feed_action_fragment") == null }
    }

    /**
     * An empty list also lacks the text, for example during a reload, so a non-empty list is
     * required before absence counts.
     */
    private fun gone(root: View, text: String) = kit.waitFor { kit.rowTexts(root).isNotEmpty() && kit.rowTexts(root).none { it == text } }

    @Test
    fun showsTheOwnersMenuAndTheShareMenu() {
        kit.post(me, """{"message":"My words"}""")
        kit.post(bea, """{"message":"Her words"}""")
        val root = home()
        // The owner's sheet offers two actions and another author's offers three, each in this
        // order.
        assertEquals(listOf("Delete post", "Translate"), actions(root, "My words").map { it.text.toString() })
        // Dismissed so the next lookup finds the new sheet, not this one.
        sheet<FeedActionSheet>("feed_action_fragment")!!.dismiss()
        assertEquals(listOf("Report post", "Block user", "Translate"), actions(root, "Her words").map { it.text.toString() })
        sheet<FeedActionSheet>("feed_action_fragment")!!.dismiss()
        // The share button opens the same sheet type with a different set of actions.
        assertEquals(listOf("Share in feed", "Share externally"), actions(root, "Her words", R.id.btnSharePost).map { it.text.toString() })
    }

    @Test
    fun repostOpensCreatePostWithThePost() {
        val id = kit.post(bea, """{"message":"Pass it on"}""")
        val root = home()
        // The app navigates away to create a post, so there is no wait for the sheet to close.
        choose(root, "Pass it on", "Share in feed", R.id.btnSharePost, wait = false)   // Create post's own screen is not run here
        val entry = kit.host(main).navController.currentBackStackEntry!!
        assertEquals(R.id.createPostFragment, entry.destination.id)
        assertTrue(entry.arguments!!.getBoolean("IS_REPOST"))
        // The post travels as JSON under REPOST_FEED, with IS_REPOST set.
        assertEquals(id, JsonParser.parseString(entry.arguments!!.getString("REPOST_FEED")).asJsonObject["id"].asString)
    }

    @Test
    fun sharesThePostsLinkOutsideTheApp() {
        val id = kit.post(bea, """{"message":"Tell everyone"}""")
        val root = home()
        choose(root, "Tell everyone", "Share externally", R.id.btnSharePost)
        var opened: Intent? = null
        // The chooser starts after the app's request completes, so the intent is polled for.
        assertTrue(kit.waitFor { shadowOf(main).nextStartedActivity?.also { opened = it } != null })
        assertEquals(Intent.ACTION_CHOOSER, opened!!.action)
        val send = opened!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the backend's share URL for the post, and the server counts one
        // share.
        assertEquals("${backend.url}/share/posts/$id", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(1, kit.postData(bea, id)["shares"].asInt)
    }

    @Test
    fun deletesOwnPostAfterConfirming() {
        val id = kit.post(me, """{"message":"Regret this"}""")
        kit.post(bea, """{"message":"Stays here"}""")
        val root = home()
        choose(root, "Regret this", "Delete post")
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Deletion waits for this confirm dialog; only the positive button goes on to delete.
        assertEquals("Are you sure you want to delete this post?", shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(gone(root, "Regret this"))
        // 404 shows the post is gone on the server, not only from the list.
        assertEquals(404, kit.status(me, "/api/posts/$id"))
    }

    @Test
    fun reportsAPost() {
        val id = kit.post(bea, """{"message":"Bad words"}""")
        kit.post(bea, """{"message":"Fine words"}""")
        val root = home()
        choose(root, "Bad words", "Report post")
        assertTrue(gone(root, "Bad words"))
        // The report is recorded on the signed-in account's server record as exactly this post's
        // id.
        assertEquals(setOf(id), backend.userByPhone("+15550300")!!.reported)
    }

    @Test
    fun blocksThePostsAuthor() {
        kit.post(bea, """{"message":"Rude one"}""")
        kit.post(me, """{"message":"Mine stays"}""")
        val root = home()
        choose(root, "Rude one", "Block user")
        assertTrue(gone(root, "Rude one"))
        // Blocking records the author's id, not the post's.
        assertEquals(setOf(bea.id), backend.userByPhone("+15550300")!!.blocked)
    }

    @Test
    fun translatesAPostAndBackToTheOriginal() {
        val id = kit.post(bea, """{"message":"Nous aimons les arbres et les fleurs"}""")
        val root = home()
        choose(root, "Nous aimons", "Translate")
        var done: View? = null
        assertTrue(kit.waitFor {
            // The language picker is usable only once its progress bar is gone; the Done control
            // is taken at that point.
            done = sheet<DialogFragment>("pick_language_fragment")?.view?.takeIf { it.findViewById<View>(R.id.pbLoadLanguage).visibility == View.GONE }?.findViewById(R.id.tvDone)
            done != null
        })
        done!!.performClick()
        val body = { kit.row(root, "Nous aimons").findViewById<TextView>(R.id.tvBody).text.toString() }
        // The translated body is expected to begin with the target language tag before the text.
        assertTrue(kit.waitFor { body().startsWith("[en] Nous aimons") })
        // After translating, the same sheet offers Show original in place of Translate.
        choose(root, "Nous aimons", "Show original")
        assertTrue(kit.waitFor { body() == "Nous aimons les arbres et les fleurs" })
        // The server reports the post's language as French.
        assertEquals("fr", kit.postData(me, id)["language"].asString)
    }

    @Test
    fun showsThePostsImpactBreakdown() {
        val id = kit.post(bea, """{"message":"Count me"}""")
        // One boost and one view are recorded as the signed-in account before the app starts, so
        // the breakdown has known numbers.
        kit.call(me, "GET", "/api/posts/$id/boost")
        kit.call(me, "POST", "/api/posts/$id/viewed")
        val root = home()
        kit.row(root, "Count me").findViewById<View>(R.id.clImpact).performClick()
        var shown: View? = null
        assertTrue(kit.waitFor { shown = sheet<DialogFragment>("impact_breakdown_fragment")?.view; shown != null })
        assertEquals("1", shown!!.findViewById<TextView>(R.id.tvBoosts).text.toString())
        assertEquals("1", shown!!.findViewById<TextView>(R.id.tvPostViews).text.toString())
        assertEquals("0", shown!!.findViewById<TextView>(R.id.tvShares).text.toString())
        // The server's count confirms the one boost shown.
        assertEquals(1, kit.postData(bea, id)["boost"].asInt)
    }

    /** Cancel in the confirm dialog keeps the post; for a post gone meanwhile, sharing shows the error answer and a report records nothing. */
    @Test
    fun cancelKeepsThePostAndAGonePostsErrorIsShown() {
        val id = kit.post(me, """{"message":"Keep me"}""")
        val other = kit.post(bea, """{"message":"Soon gone"}""")
        val root = home()
        choose(root, "Keep me", "Delete post")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        kit.pause()
        assertEquals(setOf("Soon gone", "Keep me"), kit.rowTexts(root).toSet())
        // The post still answers 200 on the server after the cancel.
        assertEquals(200, kit.status(me, "/api/posts/$id"))

        // The other account deletes its post while the feed still lists it.
        kit.call(bea, "DELETE", "/api/posts/$other")
        choose(root, "Soon gone", "Share externally", R.id.btnSharePost)
        // The server's not-found message is shown in an alert, and no chooser is started.
        assertTrue(kit.waitFor { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).let { shadowOf(it).message?.toString() } == "Post not found." })
        assertNull(shadowOf(main).nextStartedActivity)
        // the report's answer is not looked at: the feed reloads without the post, and nothing is recorded
        choose(root, "Soon gone", "Report post")
        assertTrue(gone(root, "Soon gone"))
        assertTrue(backend.userByPhone("+15550300")!!.reported.isEmpty())
    }
}
