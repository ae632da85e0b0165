/*
 * Walks an organization's profile reached from search: its details, the info sheet about the
 * rating source, following it, opening its website, and a recreate that must bring the open sheet
 * back. SearchKit wraps the backend and its feed helpers for search, rows, text checks, waiting
 * and recreation. Each test instance registers a fresh account, with a phone number taken from a
 * counter in the companion object. The steps depend on their order: the sheet opened early is the
 * one the final recreate checks.
 */
package com.brirodex.app.ui.main.organization_profile

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.main.search.SearchKit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** An organization's profile: its details and their source, follow it, its website. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class OrganizationProfileTest {
    companion object {
        private val backend = BackendServer()
        /**
         * Incremented on every instance, and JUnit makes a new instance for each test, so each
         * registration gets a number no other test has used.
         */
        private var phones = 5550500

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
     * Registered at construction, before the test method runs.
     */
    private val me = kit.feed.register("+1${phones++}", "Ada")

    @Test
    fun showsDetailsFollowsAndOpensTheWebsite() {
        val (main, landing) = kit.openSearch(me)
        // Tapping the organization's search row navigates to the profile destination, which
        // kit.screen then finds by its id.
        kit.row(landing, "Sunleaf Energy").performClick()
        val org = kit.screen(main, R.id.organizationProfileFragment)
        kit.text(org, "Company")
        kit.text(org, "Makes solar panels from recycled parts.")

        kit.text(org, "Fairmark Ratings")
        org.findViewById<View>(R.id.ivInfo).performClick()
        // The info icon belongs to a child fragment of the current screen, so that child is found
        // first; the sheet is added to its fragment manager under the tag info_fragment.
        val details = kit.feed.current(main).childFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.ivInfo) != null }
        // The sheet's view is created after the click returns, so it is polled.
        kit.feed.waitFor { details.childFragmentManager.findFragmentByTag("info_fragment")?.view != null }
        val info = (details.childFragmentManager.findFragmentByTag("info_fragment") as DialogFragment).requireView()
        kit.text(info, "Rates companies on how they treat people and the planet.")

        val follow = org.findViewById<TextView>(R.id.btnFollowActionBar)
        follow.performClick()
        // After the button reads Following, the API's list of followed organizations must hold
        // exactly o7.
        kit.feed.waitFor { follow.text == "Following" }
        assertEquals(listOf("o7"), kit.ids(me, "/api/users/${me.id}/following-organizations"))
        kit.text(org, "1 follower")

        org.findViewById<View>(R.id.tvWebsite).performClick()
        // Robolectric records the started activity instead of opening it, so the intent's data can
        // be compared with the site address.
        assertEquals("https://sunleaf.example.com", shadowOf(main).nextStartedActivity.data.toString())

        // A rotation brings the still open sheet back with its texts.
        val again = kit.feed.current(kit.feed.recreate()).childFragmentManager.fragments
            .firstNotNullOf { it.childFragmentManager.findFragmentByTag("info_fragment") as DialogFragment? }
        // firstNotNullOf above throws when no child fragment holds the tag, so the test fails
        // unless the sheet is restored, and its text must be back as well.
        kit.text(again.requireView(), "Rates companies on how they treat people and the planet.")
    }
}
