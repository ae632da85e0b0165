/*
 * Checks where the launcher routes for three stored session states: nothing stored, registered
 * with an incomplete profile, and a complete profile. A test first seeds SessionManager's
 * repositories, then launches the activity named by the manifest's launch intent. It then polls
 * for the next activity that the launcher starts, which is how the tests read the route.
 */
package com.brirodex.app.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.session.SessionManager
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.data.db.entity.Authentication
import com.brirodex.app.data.db.entity.UserProfile
import com.brirodex.app.ui.auth.AuthActivity
import com.brirodex.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The launcher routes by the stored session: login, sign-up or main. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class SplashActivityTest {

    /** Starts the manifest's launcher and waits for the screen it routes to. */
    @Suppress("UNCHECKED_CAST")
    private fun routeFromLauncher(): Intent {
        val app = ApplicationProvider.getApplicationContext<TestBaseApplication>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is found from the launch intent, not named directly, so the tests
        // follow whichever activity the manifest declares as launcher.
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        // Routing may finish on background threads and then post to the main looper. Each round
        // runs the posted tasks and sleeps 50 ms, so the test gives up after about 20 seconds.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the launcher started no screen")
    }

    private fun signIn(profileComplete: Boolean) = SessionManager.instance.run {
        // A successful, registered authentication, which the complete and incomplete profile cases
        // both need.
        authRepo.saveAuthentication(Authentication(success = true, isRegistered = true))
        userProfileRepo.saveUserProfile(
            UserProfile("u1", "Ada", "Lovelace", phoneNumber = "+15550100", authToken = "t1"), profileComplete
        )
    }

    @Test
    fun newInstallGoesToLogin() {
        val next = routeFromLauncher()
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        // The default passed to getBooleanExtra is the opposite of the expected value, so an extra
        // that is missing fails the assertion.
        assertEquals(true, next.getBooleanExtra("IS_LOGIN_FLOW", false))
    }

    @Test
    fun incompleteProfileGoesToSignUp() {
        signIn(profileComplete = false)
        val next = routeFromLauncher()
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        // Here the expected value is false and the default is true, for the same reason.
        assertEquals(false, next.getBooleanExtra("IS_LOGIN_FLOW", true))
    }

    @Test
    fun completeProfileGoesToMain() {
        signIn(profileComplete = true)
        assertEquals(MainActivity::class.java.name, routeFromLauncher().component?.className)
    }
}
