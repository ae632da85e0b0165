/*
 * Runs the login flow of AuthActivity end to end against one BackendServer for the whole class. It
 * uses AuthFlow's helpers, which type a +1 number, tap continue and wait for the verification
 * destination or the next started activity. Each test uses its own number, so codes and accounts
 * on the shared server don't collide. Codes are read back from the server with codeFor rather than
 * known in advance.
 */
package com.brirodex.app.ui.auth

import android.content.Intent
import android.view.View
import app.session.SessionManager
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.auth.AuthFlow.current
import com.brirodex.app.ui.auth.AuthFlow.enterCode
import com.brirodex.app.ui.auth.AuthFlow.requestCode
import com.brirodex.app.ui.auth.AuthFlow.waitFor
import com.brirodex.app.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** Sign-in from the login flow of AuthActivity, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class SignInTest {
    /**
     * One server serves every test of the class. It is started before the first test and stopped
     * after the last.
     */
    companion object {
        private val backend = BackendServer()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // start(0) returns the server's URL, which goes into a system property before any
            // activity is built.
            System.setProperty("brirodex.backend.url", backend.start(0))
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun requestsACodeForTheEnteredNumber() {
        // The server now holds a code for the number in its full +1 form, and navigation has
        // reached the verification destination.
        val (_, host) = requestCode("5550100")
        assertNotNull(backend.codeFor("+15550100"))
        assertEquals(R.id.verificationFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun opensTermsAndPrivacy() {
        // Starts the login flow directly rather than through requestCode, since only the first
        // screen's links are needed.
        val (auth, host) = AuthFlow.start(Intent().putExtra("IS_LOGIN_FLOW", true))
        val screen = current(host).requireView()
        screen.findViewById<View>(R.id.tvTerm).performClick()
        // nextStartedActivity takes the latest started intent off Robolectric's queue, so the two
        // checks read separate intents, each carrying its link's URL string resource as data.
        assertEquals(auth.getString(R.string.term_url), shadowOf(auth).nextStartedActivity.dataString)
        screen.findViewById<View>(R.id.tvPolicy).performClick()
        assertEquals(auth.getString(R.string.policy_url), shadowOf(auth).nextStartedActivity.dataString)
    }

    @Test
    fun createsAnAccountWithTheCode() {
        val (auth, host) = requestCode("5550101")
        // A number with no account ends on AuthActivity again with IS_LOGIN_FLOW false. The
        // profile and a non-empty token are already stored, and the user exists on the server.
        val next = enterCode(auth, host, backend.codeFor("+15550101")!!)
        assertEquals(AuthActivity::class.java.name, next?.component?.className)
        assertEquals(false, next?.getBooleanExtra("IS_LOGIN_FLOW", true))
        assertEquals("+15550101", SessionManager.instance.getUserProfile()?.phoneNumber)
        assertTrue(SessionManager.instance.authRepo.getAuthToken().isNotEmpty())
        assertNotNull(backend.userByPhone("+15550101"))
    }

    @Test
    fun logsInAnExistingAccount() {
        // The first round only registers the number, and the intent it returns is ignored.
        requestCode("5550102").let { (auth, host) -> enterCode(auth, host, backend.codeFor("+15550102")!!) }
        // An account without a name goes back to sign-up; one with a complete profile goes on to the app.
        backend.userByPhone("+15550102")!!.apply { firstName = "Ada"; lastName = "Lovelace" }
        // A second request for the same number gets a fresh code, and that code is the one
        // entered.
        val (auth, host) = requestCode("5550102")
        val next = enterCode(auth, host, backend.codeFor("+15550102")!!)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // The stored profile is now the server's user for that number, matched by id.
        assertEquals(backend.userByPhone("+15550102")!!.id, SessionManager.instance.getUserProfile()?.id)
    }

    @Test
    fun resendsTheCode() {
        val (_, host) = requestCode("5550103")
        val first = backend.codeFor("+15550103")
        current(host).requireView().findViewById<View>(R.id.tvResendCode).performClick()
        // Polls until the server's code differs from the first one. The assertion that follows
        // fails only if no new code arrived within waitFor's 200 rounds.
        waitFor { backend.codeFor("+15550103") != first }
        assertNotEquals(first, backend.codeFor("+15550103"))
    }

    @Test
    fun aWrongCodeIsRefused() {
        val (auth, host) = requestCode("5550104")
        // Adding one modulo 1000000 and padding to six digits always gives a different six-digit
        // code: 999999 becomes 000000, and 004211 becomes 004212.
        val wrong = ((backend.codeFor("+15550104")!!.toInt() + 1) % 1000000).toString().padStart(6, '0')
        // enterCode returns null when no activity starts within its wait, so null means the wrong
        // code started nothing.
        assertNull(enterCode(auth, host, wrong))
        assertEquals(R.id.verificationFragment, host.navController.currentDestination?.id)
        // tap clicks the inner R.id.button of the DefaultButton, so that inner view is the one
        // whose enabled state is checked.
        assertFalse(current(host).requireView().findViewById<View>(R.id.btnContinue).findViewById<View>(R.id.button).isEnabled)
    }
}
