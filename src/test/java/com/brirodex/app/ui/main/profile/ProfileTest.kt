/*
 * Covers the profile tab and the screens reached from it: followers and following, editing name
 * and photo, and settings with account deletion, plus the data MainActivity syncs on start. One
 * BackendServer runs for the whole class and SignedIn wraps it. Most tests start with openProfile,
 * which creates fresh accounts, runs an optional hook, sets a bio, posts once, signs in and opens
 * the tab. Edit screens run in a separate EditProfileActivity, built with Robolectric from the
 * intent the profile started.
 */
package com.brirodex.app.ui.main.profile

import com.brirodex.app.ui.main.waitFor
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import app.ui.adapter2.LoadMoreAdapter
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.auth.AuthActivity
import com.brirodex.app.ui.custom.edittext.CustomUnderlineEdittext
import com.brirodex.app.ui.main.Account
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.main.SignedIn
import com.brirodex.app.ui.main.edit_profile.EditProfileActivity
import com.brirodex.app.ui.main.edit_profile.change_photo.ChangePhotoFragment
import com.brirodex.app.ui.main.profile.following.FollowingFragment
import com.brirodex.app.ui.main.profile.settings.SettingsFragment
import com.google.android.gms.tasks.Tasks
import com.karumi.dexter.DexterActivity
import com.yalantis.ucrop.UCrop
import ellaro.FollowerAdapter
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
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** My profile, people, edit profile, settings and the start-up sync. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class ProfileTest {
    companion object {
        private val backend = BackendServer()
        private val app = SignedIn(backend)

        @JvmStatic @BeforeClass
        fun startBackend() { System.setProperty("brirodex.backend.url", backend.start(0)) }

        @JvmStatic @AfterClass
        fun stopBackend() = backend.stop()
    }

    /**
     * Set by openProfile or directly by the start-up test; reading either before that throws.
     */
    private lateinit var ada: Account
    private lateinit var bob: Account

    /** Bob invites Ada (so each follows the other); Ada signs in and opens her profile tab. */
    private fun openProfile(before: () -> Unit = {}): MainActivity {
        bob = app.account("Bob", "Brown")
        // The second account is created as invited by the first.
        ada = app.account("Ada", "Lovelace", inviter = bob)
        // before runs once both accounts exist but before the bio, the post and the sign-in, so
        // extra followers are in place when the profile first loads.
        before()
        app.call(ada, "PUT", "/api/me", mapOf("bio" to "Engines and water"))
        app.call(ada, "POST", "/api/posts", mapOf("message" to "Wells for the village", "causes" to listOf("c1")))
        app.signIn(ada)
        val main = app.startMain().get()
        main.findViewById<View>(R.id.profileTab).performClick()
        // Waiting on the full name confirms that server data reached the screen, not only that the
        // fragment exists.
        assertTrue(waitFor { app.screen(main) is ProfileFragment && text(main, R.id.tvFullName) == "Ada Lovelace" })
        return main
    }

    /**
     * Null-safe, so it can be polled inside waitFor before the view exists.
     */
    private fun text(main: MainActivity, id: Int) = app.screen(main).view?.findViewById<TextView>(id)?.text?.toString()

    /**
     * findViewHolderForAdapterPosition gives null for rows that aren't laid out, so this yields
     * null instead of throwing until the row appears.
     */
    private fun rowText(list: RecyclerView?, position: Int, id: Int) =
        list?.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    /** Profile → Edit profile → the sheet's [option]: the EditProfileActivity it starts, as its nav host. */
    private fun editProfile(main: MainActivity, option: Int): NavHostFragment {
        app.screen(main).requireView().findViewById<View>(R.id.btnEditProfile).performClick()
        // Looked up by tag on every call, because the sheet appears only after the click.
        val sheet = { app.screen(main).childFragmentManager.findFragmentByTag("edit_profile_option_fragment") as DialogFragment? }
        assertTrue(waitFor { sheet()?.view != null })
        sheet()!!.requireView().findViewById<View>(option).performClick()
        // Robolectric records the intent instead of starting the activity; buildActivity replays
        // it below, so the edit screen runs with the same extras.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, intent.component?.className)
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        return edit.supportFragmentManager.findFragmentById(R.id.navEditProfileContainer) as NavHostFragment
    }

    private fun confirm() {
        // Idles the main looper so the dialog the click posted is showing; the cast fails if the
        // latest dialog isn't a platform AlertDialog.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun myProfileShowsMyDataAndMyPosts() {
        val main = openProfile()
        assertEquals("Engines and water", text(main, R.id.tvBio))
        // One follower, the inviter.
        assertEquals(main.getString(R.string.followers_number, 1), text(main, R.id.tvFollowers))
        assertTrue(text(main, R.id.tvInvitedBy)!!.contains("Bob Brown"))
        val feed = { app.screen(main).requireView().findViewById<View>(R.id.feedFragmentContainer) }
        // The feed is visible and the empty state gone, so the account's post loaded.
        assertTrue(waitFor { feed().visibility == View.VISIBLE && app.screen(main).requireView().findViewById<View>(R.id.clEmptyPost).visibility == View.GONE })
    }

    @Test
    fun followBackAFollowerAndUnfollowSomeoneIFollow() {
        lateinit var cy: Account
        // Each call makes the given account follow the profile's owner; the owner's id is read
        // when the hook runs, after openProfile has set it.
        val follow = { it: Account -> app.call(it, "POST", "/api/users/follow", mapOf("user_ids" to listOf(ada.id))) }
        // One named follower plus ten numbered ones, 12 followers counting the inviter.
        val main = openProfile { cy = app.account("Cy", "Young").also { follow(it) }; (1..10).forEach { follow(app.account("Fan", "$it")) } }
        // Followers sheet: Bob (followed back at the invite), Cy and ten fans; Ada follows Cy back.
        app.screen(main).requireView().findViewById<View>(R.id.tvFollowers).performClick()
        val sheet = { app.screen(main).childFragmentManager.findFragmentByTag("follow_sheet_fragment") as DialogFragment? }
        val followers = { sheet()?.view?.findViewById<RecyclerView>(R.id.rvFollowers) }
        // The named follower is at position 1, after the inviter, and shows Follow because the
        // owner doesn't follow it yet.
        assertTrue(waitFor { rowText(followers(), 1, R.id.tvFullName) == "Cy Young" })
        assertEquals("Follow", rowText(followers(), 1, R.id.btnFollow))
        followers()!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnFollow).performClick()
        assertTrue(waitFor { rowText(followers(), 1, R.id.btnFollow) == "Following" })
        // Scrolled to its end, the sheet asks for page 2: each of the 12 shows once, and the list ends there.
        followers()!!.scrollToPosition(followers()!!.adapter!!.itemCount - 1)
        // The list's adapter is a LoadMoreAdapter around a FollowerAdapter; last names come from
        // the wrapped one, so a loading row never counts.
        val rows = { ((followers()!!.adapter as LoadMoreAdapter).wrappedAdapter as FollowerAdapter).let { a -> (0 until a.itemCount).map { a.getItem(it).lastName } } }
        // 12 items are the inviter, the named follower and ten fans, the full set with no repeats
        // from page 2.
        assertTrue(waitFor { followers()!!.adapter!!.itemCount == 12 })
        assertEquals(listOf("Brown", "Young") + (1..10).map { "$it" }, rows())
        assertEquals(View.VISIBLE, followers()!!.visibility)
        assertEquals(View.GONE, sheet()!!.requireView().findViewById<View>(R.id.clEmpty).visibility)
        val following = { app.call(ada, "GET", "/api/users/${ada.id}/following-users").asJsonObject["results"].asJsonArray.map { it.asJsonObject["id"].asString } }
        // The owner follows the inviter and the follower just followed back, in that order.
        assertEquals(listOf(bob.id, cy.id), following())
        // Closing the sheet brings the profile screen back before the Following screen is opened.
        sheet()!!.dismiss()

        // Following screen, people tab: Ada unfollows Bob.
        app.screen(main).requireView().findViewById<View>(R.id.tvFollowing).performClick()
        assertTrue(waitFor { app.screen(main) is FollowingFragment })
        app.screen(main).requireView().findViewById<View>(R.id.tvPeople).performClick()
        val people = { app.screen(main).requireView().findViewById<RecyclerView>(R.id.rvFollowing) }
        assertTrue(waitFor { rowText(people(), 0, R.id.tvFullName) == "Bob Brown" })
        people().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnFollow).performClick()
        // The unfollowed person's button reads Follow, and only the followed-back follower
        // remains.
        assertTrue(waitFor { rowText(people(), 0, R.id.btnFollow) == "Follow" })
        assertEquals(listOf(cy.id), following())
    }

    @Test
    fun editMyName() {
        val main = openProfile()
        val host = editProfile(main, R.id.btnChangeName)
        val edit = host.requireActivity()
        // Read again on each call, because the nav destination's view comes and goes.
        val form = { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
        assertTrue(waitFor { form().findViewById<CustomUnderlineEdittext>(R.id.edtFirstValue).getText() == "Ada" })
        form().findViewById<CustomUnderlineEdittext>(R.id.edtFirstValue).setText("Augusta")
        form().findViewById<CustomUnderlineEdittext>(R.id.edtLastValue).setText("King")
        // Another app in front and back again: what was typed stays.
        host.childFragmentManager.primaryNavigationFragment!!.run { onPause(); onResume() }
        // 25 rounds of looper idling with 20 ms sleeps give background work about half a second to
        // post back before the typed text is checked.
        repeat(25) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("Augusta", form().findViewById<CustomUnderlineEdittext>(R.id.edtFirstValue).getText())
        form().findViewById<View>(R.id.btnSave).performClick()
        // Saving finishes the edit activity once the server has the change.
        assertTrue(waitFor { edit.isFinishing })
        assertEquals("Augusta", app.call(ada, "GET", "/api/me").asJsonObject["first_name"].asString)
        // The session's cached profile holds the new last name as well.
        assertEquals("King", SessionManager.instance.getUserProfile()?.lastName)

        // Back on the profile, the finished edit reloads it.
        app.screen(main).onPause(); app.screen(main).onResume()
        // After the manual pause and resume, the profile shows both new names.
        assertTrue(waitFor { text(main, R.id.tvFullName) == "Augusta King" })
    }

    @Test
    fun changeMyPhoto() {
        val main = openProfile()
        val host = editProfile(main, R.id.btnChangePhoto)
        val edit = host.requireActivity()
        // The change-photo option lands on ChangePhotoFragment.
        assertTrue(waitFor { host.childFragmentManager.primaryNavigationFragment is ChangePhotoFragment })
        val screen = host.childFragmentManager.primaryNavigationFragment!!

        // Add photo: Dexter asks through its own activity, then the source dialog; the library is picked.
        val context = app.context()
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.requireView().findViewById<View>(R.id.ivAddAvatar).performClick()
        // Dexter starts its own activity to ask for permissions; building that activity from the
        // recorded intent lets its flow go on to the source dialog.
        Robolectric.buildActivity(DexterActivity::class.java, shadowOf(context).nextStartedActivity).setup()
        val sources = { ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
        // Three sources are offered; item 1 is the library, as the ACTION_GET_CONTENT check below
        // shows.
        assertTrue(waitFor { sources()?.listView?.adapter?.count == 3 })
        sources()!!.listView.performItemClick(null, 1, 1)
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(edit).nextStartedActivityForResult.intent.action)
        // The crop's result, handed back as uCrop would (README, known limits), goes to the activity.
        val photo = File(context.cacheDir, "cropped.png").apply { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", this) }
        // onActivityResult isn't reachable from here, so it is called by reflection with
        // UCrop.REQUEST_CROP and an output Uri pointing at a 4 by 4 PNG.
        EditProfileActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(edit, UCrop.REQUEST_CROP, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)))
        screen.requireView().findViewById<View>(R.id.btnSave).performClick()
        assertTrue(waitFor { edit.isFinishing })
        // The server's new profile image id must match the one cached in the session.
        val image = app.call(ada, "GET", "/api/me").asJsonObject["profile_image"].asJsonObject["id"].asString
        assertEquals(image, SessionManager.instance.getUserProfile()?.profileImage?.id)
    }

    @Test
    fun deleteMyAccountFromSettings() {
        val main = openProfile()
        app.screen(main).requireView().findViewById<View>(R.id.btnSettings).performClick()
        assertTrue(waitFor { app.screen(main) is SettingsFragment })
        app.screen(main).requireView().findViewById<View>(R.id.tvDeleteAccount).performClick()
        confirm()
        var next: Intent? = null
        // Polled until an activity is started.
        assertTrue(waitFor { next = shadowOf(main).nextStartedActivity; next != null })
        assertEquals(AuthActivity::class.java.name, next?.component?.className)
        // Deleting sends the user to AuthActivity in login flow and clears the session.
        assertEquals(true, next?.getBooleanExtra("IS_LOGIN_FLOW", false))
        assertFalse(SessionManager.instance.isLoggedIn())
        assertTrue(app.call(ada, "GET", "/api/me").asJsonObject.has("detail"))   // 401: the account is gone
    }

    @Test
    fun anEmptyFieldCantBeSavedAndAFailedDeleteKeepsTheSession() {
        val main = openProfile()
        // Edit profile: Save stays off while the age field is empty.
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java,
            Intent(main, EditProfileActivity::class.java).putExtra("EDIT_PROFILE_TYPE", "AGE")).setup().get()
        val host = edit.supportFragmentManager.findFragmentById(R.id.navEditProfileContainer) as NavHostFragment
        val form = { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
        // Waits for the field to show its loaded value "0" before clearing it, so a late load
        // can't refill it.
        assertTrue(waitFor { form().findViewById<CustomUnderlineEdittext>(R.id.edtFirstValue).getText() == "0" })
        form().findViewById<CustomUnderlineEdittext>(R.id.edtFirstValue).setText("")
        assertFalse(form().findViewById<View>(R.id.btnSave).isEnabled)

        // Settings: the stand-in refuses the delete (the account's token no longer works).
        app.screen(main).requireView().findViewById<View>(R.id.btnSettings).performClick()
        assertTrue(waitFor { app.screen(main) is SettingsFragment })
        // Calling remove through the API first leaves the app's token rejected, so the app's own
        // delete gets the error dialog checked below.
        app.call(ada, "GET", "/api/users/remove")
        app.screen(main).requireView().findViewById<View>(R.id.tvDeleteAccount).performClick()
        confirm()
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true &&
            shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message == "Authentication credentials were not provided." })
        // The failed delete keeps the session and starts no activity.
        assertTrue(SessionManager.instance.isLoggedIn())
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun startUpSyncStoresMyDataAndRegistersThePushToken() {
        bob = app.account("Bob", "Brown")
        ada = app.account("Ada", "Lovelace", inviter = bob)
        app.signIn(ada)
        // The device's id, which a phone always has.
        android.provider.Settings.Secure.putString(app.context().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        val main = app.startMain().get()
        SessionManager.instance.run {
            // Waits for both the invite link and the followers in the cached profile.
            assertTrue(waitFor { getUserProfile()?.inviteLink != null && getUserProfile()?.followers?.isNotEmpty() == true })
            // The cached invite link equals the one the API returns.
            assertEquals(app.call(ada, "GET", "/api/me/invite-link").asJsonObject["invite_link"].asString, getInviteLink())
            assertEquals(bob.id, getUserProfile()?.followers?.single()?.id)
            // Cause c1 is cached by the sync as well.
            assertEquals("Clean Water", findCauseById("c1")?.name)
        }
        // The sign-up event was handed to the app, so the stand-in holds none now.
        assertEquals(0, app.call(ada, "GET", "/api/me/events").asJsonArray.size())

        // Firebase Messaging can't be reached here: its token callback is driven with a token.
        MainActivity::class.java.getDeclaredMethod("onFcmTokenComplete", com.google.android.gms.tasks.Task::class.java)
            .apply { isAccessible = true }.invoke(main, Tasks.forResult("push-token-1"))
        // The callback, called by reflection with a completed Task, registers the token; the
        // device list is polled because that happens asynchronously, and it must hold exactly this
        // one token.
        assertTrue(waitFor { backend.devicesOf(ada.id).isNotEmpty() })
        assertEquals("push-token-1", backend.devicesOf(ada.id).single()["registration_id"].asString)
    }
}
