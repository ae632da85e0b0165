/*
 * Drives a cause's profile inside MainActivity, opened from the search landing's tags through
 * SearchKit and its FeedKit, against one BackendServer for the class. Each test registers two
 * fresh accounts from a number counter that only grows. Tests click through the profile, its sort
 * and filter sheets and its followers sheet. They then check the rows on screen, or the following
 * lists read back from the server with kit.ids. Two tests make a request fail, by stopping the
 * server or by using an unknown account, and read the dialog that appears.
 */
package com.brirodex.app.ui.main.cause_hub

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.main.search.SearchKit
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import com.brirodex.app.ui.main.home.FeedKit
import stubs.backend.BackendServer
import java.net.URL

/** A cause's profile: follow it, its posts and organizations, sort and filter them, its followers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class CauseProfileTest {
    companion object {
        private val backend = BackendServer()
        /**
         * JUnit builds a new instance for each test, and each instance takes two numbers, so the
         * counter grows by two per test and numbers never repeat on the shared server.
         */
        private var phones = 5550400

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty("brirodex.backend.url", backend.start(0))
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private val kit = SearchKit(backend)
    /**
     * me opens the profiles, and bea posts and follows so that me has something to see.
     */
    private val me = kit.feed.register("+1${phones++}", "Ada")
    private val bea = kit.feed.register("+1${phones++}", "Bea")

    /** Opens the profile of the cause [name] from the search landing's tags. */
    private fun openCause(name: String, who: FeedKit.Account = me): Pair<MainActivity, View> {
        // openSearch signs in as who and returns the landing. The click goes to the parent of the
        // tag's text view.
        val (main, landing) = kit.openSearch(who)
        (kit.text(landing, name).parent as View).performClick()
        return main to kit.screen(main, R.id.causeProfileFragment)
    }

    /**
     * Sheets are opened by the fragment beneath them, so the tag is looked up in host's
     * childFragmentManager once that fragment has a view.
     */
    private fun sheet(host: Fragment, tag: String): DialogFragment {
        kit.feed.waitFor { host.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return host.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun organizations(page: View): List<String> {
        // Lays out the page first so the children read are the rows currently bound. Children
        // without a tvFullName are left out.
        kit.layout(page)
        val list = page.findViewById<RecyclerView>(R.id.rvOrganizations)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvFullName)?.text?.toString() }
    }

    @Test
    fun followsTheCauseAndItsOrganizationsSortsThemByZipcodeAndShowsItsPosts() {
        // Bea's post carries c1, the cause that Clean Water turns out to be once followed, so the
        // post appears on its posts tab.
        kit.feed.post(bea, """{"message":"Wells for the valley","causes":["c1"]}""")
        val (main, cause) = openCause("Clean Water")
        val follow = cause.findViewById<TextView>(R.id.btnFollowActionBar)
        follow.performClick()
        // The button reads Following once the server has answered, and the server then lists c1
        // among me's followed causes.
        kit.feed.waitFor { follow.text == "Following" }
        assertEquals(listOf("c1"), kit.ids(me, "/api/users/${me.id}/following-causes"))

        kit.text(cause, "Tidewater Outfitters")
        // Before any sort is chosen, Bluewell comes before Tidewater.
        assertEquals(listOf("Bluewell Water Trust", "Tidewater Outfitters"), organizations(cause))
        kit.row(cause, "Tidewater Outfitters").findViewById<View>(R.id.btnFollow).performClick()
        // Following Tidewater from its row leaves o8 as the only organization me follows.
        kit.feed.waitFor { kit.ids(me, "/api/users/${me.id}/following-organizations") == listOf("o8") }

        // Proximity sort opens a zip code sheet, which opens a country wheel. Position 4 and zip
        // code 97201 are chosen, and after Apply the list reloads with Tidewater first.
        cause.findViewById<View>(R.id.ibSort).performClick()
        val sortSheet = sheet(kit.feed.current(main), "sort_filter_fragment")
        sortSheet.requireView().findViewById<View>(R.id.rbProximity).performClick()
        val zipcode = sheet(sortSheet, "enter_zipcode_fragment")
        zipcode.requireView().findViewById<View>(R.id.tvCountryName).performClick()
        val picker = sheet(zipcode, "pick_country_fragment").requireView()
        picker.findViewById<WheelPicker>(R.id.wheelPickerLanguage).setSelectedItemPosition(4, false)
        picker.findViewById<View>(R.id.tvDone).performClick()
        zipcode.requireView().findViewById<EditText>(R.id.edtZipcode).setText("97201")
        zipcode.requireView().findViewById<View>(R.id.tvbDone).performClick()
        sortSheet.requireView().findViewById<View>(R.id.tvbApply).performClick()
        assertTrue(kit.feed.waitFor { organizations(cause) == listOf("Tidewater Outfitters", "Bluewell Water Trust") })

        // Tab 0 holds the cause's posts, where Bea's post appears.
        cause.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        kit.text(cause, "Wells for the valley")
    }

    @Test
    fun followersSheetFollowsAFollowerBack() {
        // Bea follows c2 over HTTP before the profile opens, so Food Security shows one follower.
        kit.feed.call(bea, "POST", "/api/causes/c2/follow")
        val (main, cause) = openCause("Food Security")
        kit.text(cause, "1 follower").performClick()
        val followers = sheet(kit.feed.current(main), "follower_fragment").requireView()
        val button = kit.row(followers, "Bea Test").findViewById<TextView>(R.id.btnFollow)
        button.performClick()
        kit.feed.waitFor { button.text == "Following" }
        // The first click on the row follows Bea and the second undoes it, so the server's list
        // goes from Bea's id to empty.
        assertEquals(listOf(bea.id), kit.ids(me, "/api/users/${me.id}/following-users"))
        kit.row(followers, "Bea Test").findViewById<View>(R.id.btnFollow).performClick()
        assertTrue(kit.feed.waitFor { kit.ids(me, "/api/users/${me.id}/following-users").isEmpty() })

        // A rotation brings the open sheet back with the same cause's followers.
        kit.row(sheet(kit.feed.current(kit.feed.recreate()), "follower_fragment").requireView(), "Bea Test")
    }

    @Test
    fun organizationsThatFailToLoadSaySo() {
        val (main, cause) = openCause("Clean Water")
        kit.text(cause, "Tidewater Outfitters")
        cause.findViewById<View>(R.id.ibSort).performClick()
        val apply = sheet(kit.feed.current(main), "sort_filter_fragment").requireView().findViewById<View>(R.id.tvbApply)
        // The port is kept so the server can be started again on it. The finally block restarts it
        // even if the click throws, so later tests still have a server.
        val port = URL(backend.url).port
        backend.stop()   // the reload finds no server
        try {
            apply.performClick()
            kit.feed.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        } finally {
            backend.start(port)
        }
        // With the server down, the reload fails and the dialog shows the no-connection message.
        assertTrue(kit.feed.texts(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView)
            .contains("No internet connection. Please check your connection and try again."))
    }

    @Test
    fun refusedFollowShowsTheServersMessageAndKeepsTheCauseUnfollowed() {
        // u999, an account the server doesn't know, has its follow refused. The dialog shows the
        // server's message, and the button still reads Follow.
        val (_, cause) = openCause("Education", FeedKit.Account("u999", "unknown-token"))
        val follow = cause.findViewById<TextView>(R.id.btnFollowActionBar)
        follow.performClick()
        kit.feed.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(kit.feed.texts(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView)
            .contains("Authentication credentials were not provided."))
        assertEquals("Follow", follow.text)
    }
}
