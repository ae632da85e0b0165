/*
 * Drives the search tab in Robolectric against one in-process BackendServer that the whole class
 * shares. Each test signs an account in through SearchKit, opens the search tab and then checks
 * two things: what the screen shows and what the server stored. The server's URL reaches the app
 * through the "brirodex.backend.url" system property, so startBackend must run before the app
 * reads it. Each test instance registers a new account, so follows made in one test never show in
 * another test's lists.
 */
package com.brirodex.app.ui.main.search

import com.brirodex.app.ui.main.waitFor
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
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

/** The search tab: its landing page, the search in tabs and exploring by cause. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class SearchTest {
    companion object {
        private val backend = BackendServer()
        private var phones = 5550300

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Port 0 lets the server pick any free port; start returns the base URL with that port
            // filled in.
            System.setProperty("brirodex.backend.url", backend.start(0))
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private val kit = SearchKit(backend)
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly registered
     * account.
     */
    private val me = kit.feed.register("+1${phones++}", "Ada")

    @Test
    fun landingFollowsAndOpensAFeaturedOrganization() {
        val (main, landing) = kit.openSearch(me)
        // The featured list has loaded once this label shows, so the rows looked up below exist.
        kit.text(landing, "Clean Water")
        // the stored rows are fetched again first; an answer that lands after a tap would undo it on the row
        kit.feed.waitFor { kit.layout(landing); kit.find(landing) { it.id == R.id.itemLoadMore } == null }
        kit.feed.pause()
        val follow = kit.row(landing, "Harvest Table").findViewById<TextView>(R.id.btnFollow)
        follow.performClick()
        waitFor { kit.row(landing, "Harvest Table").findViewById<TextView>(R.id.btnFollow).text == "Following" }
        // The server lists followed organizations in the order they were followed, so exactly
        // ["o2"] proves the tap sent one follow for Harvest Table.
        assertEquals(listOf("o2"), kit.ids(me, "/api/users/${me.id}/following-organizations"))

        kit.row(landing, "Harvest Table").findViewById<TextView>(R.id.btnFollow).performClick()
        // The unfollow request runs asynchronously, so the test polls the server until the list
        // empties.
        kit.feed.waitFor { kit.ids(me, "/api/users/${me.id}/following-organizations").isEmpty() }
        // the stand-in holds the change before the answer reaches the screen; the row is bound again on a layout pass
        waitFor { kit.row(landing, "Harvest Table").findViewById<TextView>(R.id.btnFollow).text == "Follow" }
        // The wait above only returns its result, so this assertion is what fails the test if the
        // button never went back to "Follow".
        assertEquals("Follow", kit.row(landing, "Harvest Table").findViewById<TextView>(R.id.btnFollow).text)

        kit.row(landing, "Harvest Table").performClick()
        kit.screen(main, R.id.organizationProfileFragment)
        // The organization's id travels under the argument key CAUSE_ID as well.
        assertEquals("o2", kit.feed.current(main).requireArguments().getString("CAUSE_ID"))
    }

    @Test
    fun searchShowsEachKindInItsTabAndOpensAResult() {
        // A second user whose name contains "water" gives the People tab exactly one match; the
        // server's user search leaves out the caller.
        kit.feed.register("+1${phones++}", "Waterson")
        val (main, landing) = kit.openSearch(me)
        kit.text(landing, "Clean Water")
        // Typing into the search field is what starts the search and reveals searchDetailLayout.
        landing.findViewById<android.view.View>(R.id.rvImpact).findViewById<EditText>(R.id.edtSearch).setText("water")
        val detail = landing.findViewById<android.view.View>(R.id.searchDetailLayout)
        kit.text(detail, "Bluewell Water Trust")
        val tabs = detail.findViewById<TabLayout>(R.id.tabLayout)
        // Each tab's custom view holds a count and a label; joined, "1Nonprofits" means one
        // nonprofit matched "water".
        assertEquals(listOf("1Nonprofits", "1Companies", "1People", "1Wayvs"),
            (0 until tabs.tabCount).map { kit.feed.texts(tabs.getTabAt(it)!!.customView!!).joinToString("") })

        // Tab index 2 is People and index 1 is Companies, following the order asserted above.
        tabs.getTabAt(2)!!.select()
        kit.text(detail, "Waterson Test")
        tabs.getTabAt(1)!!.select()
        kit.row(detail, "Tidewater Outfitters").performClick()
        kit.screen(main, R.id.organizationProfileFragment)
        assertEquals("o8", kit.feed.current(main).requireArguments().getString("CAUSE_ID"))
    }

    @Test
    fun infoSheetAndResultsStayAfterARotation() {
        val (_, landing) = kit.openSearch(me)
        kit.text(landing, "Clean Water")
        // Opens the info sheet before the rotation, so the recreate below has a dialog to restore.
        landing.findViewById<android.view.View>(R.id.ivInfo).performClick()
        kit.feed.pause()
        val main = kit.feed.recreate()
        // After recreate, the sheet is found again under the "info_fragment" tag in the new
        // fragment's child manager. That shows it was restored, not reopened.
        val info = kit.feed.current(main).childFragmentManager.findFragmentByTag("info_fragment") as DialogFragment
        kit.text(info.requireView(), "Featured organizations are picked for the causes you follow.")
        info.dismiss()

        val again = kit.feed.current(main).requireView()
        again.findViewById<android.view.View>(R.id.rvImpact).findViewById<EditText>(R.id.edtSearch).setText("water")
        kit.text(again.findViewById(R.id.searchDetailLayout), "Bluewell Water Trust")
        // A second recreate, with the search already run, checks that the results survive as well.
        kit.text(kit.feed.current(kit.feed.recreate()).requireView().findViewById(R.id.searchDetailLayout), "Bluewell Water Trust")
    }

    @Test
    fun exploreByCauseOpensTheCauseProfile() {
        val (main, landing) = kit.openSearch(me)
        kit.text(landing, "Clean Water")
        landing.findViewById<android.view.View>(R.id.btnViewAll).performClick()
        val explore = kit.screen(main, R.id.exploreOrgsByWayvFragment)
        (kit.text(explore, "Arts and Culture").parent as android.view.View).performClick()
        val cause = kit.screen(main, R.id.causeProfileFragment)
        assertEquals("c12", kit.feed.current(main).requireArguments().getString("CAUSE_ID"))
        kit.text(cause, "Arts and Culture")
    }

    @Test
    fun refusedFollowShowsTheServersMessageAndKeepsTheButton() {
        // A token that matches no user makes the server answer the follow with 401. The landing
        // page still loads, because the cause and organization reads need no sign-in.
        val stranger = FeedKit.Account("u999", "unknown-token")
        val (_, landing) = kit.openSearch(stranger)
        val follow = kit.row(landing, "Harvest Table").findViewById<TextView>(R.id.btnFollow)
        follow.performClick()
        kit.feed.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Authentication credentials were not provided.",
            kit.feed.texts(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView).first { it.startsWith("Auth") })
        // The button keeps "Follow", because the refused follow must not change it.
        assertEquals("Follow", follow.text)
    }
}
