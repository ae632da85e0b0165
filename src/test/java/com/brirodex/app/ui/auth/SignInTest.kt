package com.brirodex.app.ui.auth

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.session.SessionManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.custom.edittext.CustomUnderlineEdittext
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** Sign-in from the login flow of AuthActivity, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class SignInTest {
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

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    /** Opens the login flow and asks for a code for +1 [number]; returns the flow's activity and host. */
    private fun requestCode(number: String): Pair<AuthActivity, NavHostFragment> {
        val app = ApplicationProvider.getApplicationContext<TestBaseApplication>()
        val auth = Robolectric.buildActivity(
            AuthActivity::class.java, Intent(app, AuthActivity::class.java).putExtra("IS_LOGIN_FLOW", true)
        ).setup().get()
        val host = auth.supportFragmentManager.findFragmentById(R.id.navLoginContainer) as NavHostFragment
        val screen = host.childFragmentManager.fragments.first().requireView()
        screen.findViewById<CustomUnderlineEdittext>(R.id.edtCountryCode).setText("+1")
        screen.findViewById<CustomUnderlineEdittext>(R.id.edtMobileNumber).setText(number)
        screen.findViewById<View>(R.id.btnContinue).findViewById<View>(R.id.button).performClick()
        waitFor { host.navController.currentDestination?.id == R.id.verificationFragment }
        return auth to host
    }

    @Test
    fun requestsACodeForTheEnteredNumber() {
        val (_, host) = requestCode("5550100")
        assertNotNull(backend.codeFor("+15550100"))
        assertEquals(R.id.verificationFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun createsAnAccountWithTheCode() {
        val (auth, host) = requestCode("5550101")
        val screen = host.childFragmentManager.fragments.last().requireView()
        val pin = screen.findViewById<EditText>(R.id.edtPin)
        backend.codeFor("+15550101")!!.forEach { pin.append(it.toString()) }
        screen.findViewById<View>(R.id.btnContinue).findViewById<View>(R.id.button).performClick()

        var next: Intent? = null
        waitFor { next = shadowOf(auth).nextStartedActivity; next != null }
        assertEquals(AuthActivity::class.java.name, next?.component?.className)
        assertEquals(false, next?.getBooleanExtra("IS_LOGIN_FLOW", true))
        assertEquals("+15550101", SessionManager.instance.getUserProfile()?.phoneNumber)
        assertTrue(SessionManager.instance.authRepo.getAuthToken().isNotEmpty())
    }
}
