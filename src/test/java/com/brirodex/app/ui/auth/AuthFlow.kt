package com.brirodex.app.ui.auth

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.custom.edittext.CustomUnderlineEdittext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The login and sign-up flows of AuthActivity, driven through their screens. */
object AuthFlow {
    fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            // The clock moves on too, so that layout passes run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(25)
        }
    }

    /** Taps the DefaultButton [id] of [screen]. */
    fun tap(screen: View, id: Int) = screen.findViewById<View>(id).findViewById<View>(R.id.button).performClick()

    fun current(host: NavHostFragment): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun start(intent: Intent): Pair<AuthActivity, NavHostFragment> {
        val auth = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        return auth to auth.supportFragmentManager.findFragmentById(R.id.navLoginContainer) as NavHostFragment
    }

    /** Opens the login flow and asks for a code for +1 [number]. */
    fun requestCode(number: String): Pair<AuthActivity, NavHostFragment> {
        val app = ApplicationProvider.getApplicationContext<TestBaseApplication>()
        val (auth, host) = start(Intent(app, AuthActivity::class.java).putExtra("IS_LOGIN_FLOW", true))
        val screen = current(host).requireView()
        screen.findViewById<CustomUnderlineEdittext>(R.id.edtCountryCode).setText("+1")
        screen.findViewById<CustomUnderlineEdittext>(R.id.edtMobileNumber).setText(number)
        tap(screen, R.id.btnContinue)
        waitFor { host.navController.currentDestination?.id == R.id.verificationFragment }
        return auth to host
    }

    /** Types [code] on the verification screen and continues; returns the activity started next, if any. */
    fun enterCode(auth: AuthActivity, host: NavHostFragment, code: String): Intent? {
        val screen = current(host).requireView()
        val pin = screen.findViewById<EditText>(R.id.edtPin)
        code.forEach { pin.append(it.toString()) }
        tap(screen, R.id.btnContinue)
        var next: Intent? = null
        waitFor { next = shadowOf(auth).nextStartedActivity; next != null }
        return next
    }

    /** Creates an account for +1 [number] and opens the sign-up flow that follows. */
    fun signUp(backend: BackendServer, number: String): Pair<AuthActivity, NavHostFragment> {
        val (auth, host) = requestCode(number)
        return start(enterCode(auth, host, backend.codeFor("+1$number")!!)!!)
    }
}
