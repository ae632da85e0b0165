package stubs.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.brirodex.app.TestBaseApplication
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer
import java.io.File

/**
 * The README's start command (the host's part only): under Robolectric, the app's host here, starts
 * the app as a phone does, from the manifest's launcher, against the stand-in backend started here
 * (the brirodex.backend.url setting points the app at it), follows the screens it opens by itself,
 * prints the activity and fragment it reached and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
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

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The screen that [activity] starts within [millis], if any. */
    private fun nextStarted(activity: Activity, millis: Long): Intent? {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun shownFragment(fragments: List<Fragment>): Fragment? =
        fragments.lastOrNull { it.isVisible }?.let { shownFragment(it.childFragmentManager.fragments) ?: it }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<TestBaseApplication>()
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) {
            activity = launch(nextStarted(activity, 15000) ?: break)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = (activity as? FragmentActivity)?.let { shownFragment(it.supportFragmentManager.fragments) }
        println("Reached activity: ${activity.javaClass.name}")
        println("Reached fragment: ${fragment?.javaClass?.name ?: "none"}")

        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
