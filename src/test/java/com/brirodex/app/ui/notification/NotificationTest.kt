/*
 * Tests the notification list reached from Home's bell button, against one BackendServer shared by
 * the class. The data is built through the server itself: Bob's follow of Ada makes the server
 * store a "user_follow" notification for Ada, and only then does Ada sign in and open the list.
 * Rows are read through findViewHolderForAdapterPosition, which gives null for rows not yet bound.
 * Because of that, textAt returns null until the list has laid out, and the waits poll on that.
 */
package com.brirodex.app.ui.notification

import com.brirodex.app.ui.main.waitFor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.main.SignedIn
import com.brirodex.app.ui.main.profile.following.FollowingFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** The notification list from Home's bell, and a follower's profile opened from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class NotificationTest {
    companion object {
        private val backend = BackendServer()
        private val app = SignedIn(backend)

        @JvmStatic @BeforeClass
        fun startBackend() { System.setProperty("brirodex.backend.url", backend.start(0)) }

        @JvmStatic @AfterClass
        fun stopBackend() = backend.stop()
    }

    private fun list(main: MainActivity) = app.screen(main).requireView().findViewById<RecyclerView>(R.id.rvNotificationMain)

    /**
     * Null while the list has no bound row at position, which makes it usable as a wait condition.
     */
    private fun textAt(main: MainActivity, position: Int, id: Int) =
        list(main).findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    /** Ada is followed by Bob, signs in and opens her notifications from Home's bell. */
    private fun openNotifications(): Pair<MainActivity, String> {
        val ada = app.account("Ada", "Lovelace")
        val bob = app.account("Bob", "Brown")
        // The server stores "<first> <last> started following you" for each newly followed user;
        // here that is "Bob Brown started following you".
        app.call(bob, "POST", "/api/users/follow", mapOf("user_ids" to listOf(ada.id)))
        app.signIn(ada)
        val main = app.startMain().get()
        app.screen(main).requireView().findViewById<View>(R.id.iBtnNotification).performClick()
        // Row 1 holds the first notification, because row 0 is the "New" section header.
        assertTrue(waitFor { app.screen(main) is NotificationFragment && textAt(main, 1, R.id.tvMessage) != null })
        // The server marks notifications seen when page 1 of /api/users/messages is fetched. A
        // count of 0 therefore proves that opening the list fetched it.
        assertEquals(0, app.call(ada, "GET", "/api/me").asJsonObject["unread_notifications_count"].asInt)
        return main to bob.id
    }

    @Test
    fun listsMyNotificationsInSections() {
        val (main, _) = openNotifications()
        assertEquals("New", textAt(main, 0, R.id.tvSectionTitle))
        assertEquals("Bob Brown started following you", textAt(main, 1, R.id.tvMessage))
        // The "Earlier" header shows even though Ada has only the one new notification.
        assertEquals("Earlier", textAt(main, 2, R.id.tvSectionTitle))
        // The first page is kept in Room for the next visit.
        assertEquals("user_follow", SessionManager.instance.notificationRepo.dao.findFirst()
            ?.notificationResults?.single()?.category)
    }

    @Test
    fun aFollowNotificationOpensTheFollowersProfile() {
        val (main, bobId) = openNotifications()
        list(main).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The follower's profile opens as a FollowingFragment at the userProfileFragment
        // destination. Both the fragment type and the destination id are checked.
        assertTrue(waitFor { app.screen(main) is FollowingFragment })
        assertEquals(R.id.userProfileFragment, app.nav(main).currentDestination?.id)
        assertEquals(bobId, app.screen(main).arguments?.getString("USER_ID_TO_VIEW_PROFILE"))

        // Bob's profile lists the people Bob follows.
        app.screen(main).requireView().findViewById<View>(R.id.tvPeople).performClick()
        // A lambda, so each poll looks the list up again in the current view.
        val people = { app.screen(main).requireView().findViewById<RecyclerView>(R.id.rvFollowing) }
        assertTrue(waitFor {
            // Bob follows only Ada, set up in openNotifications, so she is his first row.
            people().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvFullName)?.text == "Ada Lovelace"
        })
    }

    @Test
    fun withNoNotificationsTheEmptyStateShows() {
        // Cy follows no one and nobody follows Cy, so the server has no notifications for this
        // account.
        app.signIn(app.account("Cy", "Young"))
        val main = app.startMain().get()
        app.screen(main).requireView().findViewById<View>(R.id.iBtnNotification).performClick()
        val empty = { app.screen(main).view?.findViewById<View>(R.id.lnlEmptyNotification) }
        assertTrue(waitFor { app.screen(main) is NotificationFragment && empty()?.visibility == View.VISIBLE })
        // The empty state replaces the list rather than showing over it.
        assertEquals(View.GONE, list(main).visibility)
    }
}
