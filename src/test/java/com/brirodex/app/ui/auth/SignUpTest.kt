/*
 * Walks the sign-up flow that AuthFlow.signUp opens after registering a new number, with one
 * BackendServer shared by the class. Some tests tap through from the welcome screen. Others
 * navigate straight to a destination, passing the arguments it is given in the flow. Each test
 * then checks where navigation ended, the fields the server holds, or the activity started next.
 * sessionData.userId is set or cleared before signing up because, as showsWhoInvitedMe asserts, an
 * account signed up while it holds an id gets that id as its inviterId.
 */
package com.brirodex.app.ui.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.session.SessionManager
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.auth.AuthFlow.current
import com.brirodex.app.ui.auth.AuthFlow.signUp
import com.brirodex.app.ui.auth.AuthFlow.tap
import com.brirodex.app.ui.auth.AuthFlow.waitFor
import com.brirodex.app.ui.custom.edittext.CustomUnderlineEdittext
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.onboarding.OnboardingActivity
import com.karumi.dexter.DexterActivity
import com.yalantis.ucrop.UCrop
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import register.RegisterType
import stubs.backend.BackendServer
import java.io.File

/** The sign-up flow that follows a new account, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class SignUpTest {
    companion object {
        private val backend = BackendServer()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty("brirodex.backend.url", backend.start(0))
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    /**
     * Reads the id of the destination currently shown.
     */
    private fun at(host: NavHostFragment) = host.navController.currentDestination?.id

    /**
     * Looks up the fragment on screen at the time of the call, since each step is a new fragment
     * with its own views.
     */
    private fun type(host: NavHostFragment, id: Int, text: String) =
        current(host).requireView().findViewById<CustomUnderlineEdittext>(id).setText(text)

    /**
     * Unlike tap, this clicks the btnContinue view itself rather than its inner R.id.button.
     */
    private fun next(host: NavHostFragment) = current(host).requireView().findViewById<View>(R.id.btnContinue).performClick()

    @Test
    fun welcomeLeadsToTheNameStep() {
        // With a blank userId the new account has no inviter, so the first continue goes from the
        // welcome screen straight to the name input.
        SessionManager.instance.sessionData.userId = ""
        val (_, host) = signUp(backend, "5550200")
        assertEquals(R.id.welcomeWayVFragment, at(host))
        tap(current(host).requireView(), R.id.btnContinue)
        assertEquals(R.id.inputFragment, at(host))
    }

    @Test
    fun showsWhoInvitedMe() {
        // The first account becomes the inviter. It gets a name on the server, and its id goes
        // into the session before the second number signs up.
        signUp(backend, "5550201")
        backend.userByPhone("+15550201")!!.apply { firstName = "Ada"; lastName = "Lovelace" }
        SessionManager.instance.sessionData.userId = backend.userByPhone("+15550201")!!.id
        val (_, host) = signUp(backend, "5550202")
        // The second account's inviterId on the server is the id that was in the session.
        assertEquals(backend.userByPhone("+15550201")!!.id, backend.userByPhone("+15550202")!!.inviterId)
        tap(current(host).requireView(), R.id.btnContinue)
        assertEquals(R.id.invitedByFragment, at(host))
        // The invited-by screen joins the inviter's first and last names with a space.
        assertEquals("Ada Lovelace", current(host).requireView().findViewById<TextView>(R.id.tvName).text.toString())
        // Cleared so that accounts signed up afterwards carry no inviter.
        SessionManager.instance.sessionData.userId = ""
    }

    @Test
    fun savesNameAgeZipAndBio() {
        SessionManager.instance.sessionData.userId = ""
        val (_, host) = signUp(backend, "5550203")
        // Moves past the welcome screen to the name step.
        tap(current(host).requireView(), R.id.btnContinue)
        // The names are typed in lowercase, and the server ends up with them capitalised: grace is
        // saved as Grace.
        type(host, R.id.edtFirstValue, "grace")
        type(host, R.id.edtLastValue, "hopper")
        next(host)
        assertEquals(R.id.uploadPhotoFragment, at(host))
        // Skipping the photo leads on to the single-field steps.
        current(host).requireView().findViewById<View>(R.id.tvSkipForNow).performClick()
        // The same edtFirstValue field takes age, zip code and bio in turn, one step each.
        for (value in listOf("34", "94110", "Hello")) {
            type(host, R.id.edtFirstValue, value)
            next(host)
        }
        // The last save ends on the cause choice. The wait covers the request to the server.
        waitFor { at(host) == R.id.chooseCauseFragment }
        assertEquals(R.id.chooseCauseFragment, at(host))
        backend.userByPhone("+15550203")!!.let {
            // Age is held as a number, so it goes through a string template to compare with "34".
            assertEquals(listOf("Grace", "Hopper", "34", "94110", "Hello"), listOf(it.firstName, it.lastName, "${it.age}", it.zipcode, it.bio))
        }
    }

    @Test
    fun theNameStepNeedsBothNames() {
        val (_, host) = signUp(backend, "5550204")
        tap(current(host).requireView(), R.id.btnContinue)
        type(host, R.id.edtFirstValue, "Grace")
        // Continue's enabled state depends on both fields: one filled name keeps it off, and
        // filling the second turns it on.
        assertFalse(current(host).requireView().findViewById<View>(R.id.btnContinue).isEnabled)
        type(host, R.id.edtLastValue, "Hopper")
        assertTrue(current(host).requireView().findViewById<View>(R.id.btnContinue).isEnabled)
    }

    @Test
    fun uploadsAProfilePhoto() {
        val app = ApplicationProvider.getApplicationContext<TestBaseApplication>()
        // Both storage permissions are granted before the click, so Dexter's check passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (auth, host) = signUp(backend, "5550205")
        // Navigates straight to the photo step with TYPE_REGISTER set to TYPE_INPUT_AGE, skipping
        // the welcome and name steps.
        host.navController.navigate(R.id.uploadPhotoFragment, Bundle().apply { putSerializable("TYPE_REGISTER", RegisterType.TYPE_INPUT_AGE) })
        val screen = current(host)
        // A real PNG is written to the cache so the URI handed back as crop output points at a
        // readable image.
        val photo = File(app.cacheDir, "picked.png").apply { writeBytes(pngBytes()) }
        // Dexter asks through its own activity; the permissions are granted, so the source dialog opens.
        screen.requireView().findViewById<View>(R.id.btnAddPhoto).performClick()
        // The permission request started DexterActivity, and it must be built and set up before
        // Dexter's callback runs.
        Robolectric.buildActivity(DexterActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Item 1 of the source dialog is the one that starts an ACTION_PICK for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(Intent.ACTION_PICK, shadowOf(auth).nextStartedActivityForResult.intent.action)
        // The picked image would go to uCrop next: 2.2.0, the one served, is built on the pre-AndroidX support
        // library and can't load here (README), so the crop's result is handed back as it would come.
        screen.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)))
        // Continue uploads the image and goes on to the input step. After that, the stored profile
        // holds the uploaded image's id and the activity is not finishing.
        screen.requireView().findViewById<View>(R.id.btnContinue).performClick()
        waitFor { at(host) == R.id.inputFragment }
        assertEquals(R.id.inputFragment, at(host))
        assertNotNull(SessionManager.instance.getUserProfile()?.profileImage?.id)
        assertTrue(auth.isFinishing.not())
    }

    /**
     * A 4x4 ARGB bitmap compressed to PNG at quality 100, giving the bytes of a small valid image
     * file.
     */
    private fun pngBytes(): ByteArray {
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        return java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun followsTheChosenCauses() {
        val (auth, host) = signUp(backend, "5550206")
        // Jumps to the cause choice without arguments.
        host.navController.navigate(R.id.chooseCauseFragment)
        val list = current(host).requireView().findViewById<RecyclerView>(R.id.causeRecyclerView)
        // Waits for at least three causes, since positions 0 to 2 are picked.
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        // Scrolls so the row is bound, waits for its view holder, then clicks its causeItem.
        val pick = { position: Int ->
            list.scrollToPosition(position)
            waitFor { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.causeItem).performClick()
        }
        val start = current(host).requireView().findViewById<View>(R.id.btnGetStart)
        // After two picks the start button is not clickable. After the third, its click starts
        // OnboardingActivity and the server records three causes.
        repeat(2) { pick(it) }
        assertFalse(start.isClickable)
        pick(2)
        start.performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(auth).nextStartedActivity; next != null }
        assertEquals(OnboardingActivity::class.java.name, next?.component?.className)
        assertEquals(3, backend.userByPhone("+15550206")!!.causes.size)
    }

    @Test
    fun onboardingPagesLeadToTheApp() {
        // OnboardingActivity is built on its own, with no sign-up. Two clicks on btnGetStart go
        // through its pages to MainActivity.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        repeat(2) { onboarding.findViewById<View>(R.id.btnGetStart).performClick() }
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity?.component?.className)
    }

    @Test
    fun allowNotificationsGoesOnToTheAgeStep() {
        val (auth, host) = signUp(backend, "5550207")
        // With TYPE_INPUT_AGE as the argument, continue from the notifications step leads to the
        // input step titled with the age question.
        host.navController.navigate(R.id.allowNotificationsFragment, Bundle().apply { putSerializable("TYPE_REGISTER", RegisterType.TYPE_INPUT_AGE) })
        current(host).requireView().findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(R.id.inputFragment, at(host))
        assertEquals(auth.getString(R.string.tv_auth_age_question), current(host).requireView().findViewById<TextView>(R.id.tvInputTitle).text.toString())
    }
}
