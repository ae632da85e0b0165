package app.util

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.concurrent.TimeUnit

/** The age shown on each post of the feeds (PostViewBinder: `tvTimestamp`). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the rule needs none of the app's start
class DateUtilsTest {

    private fun ago(amount: Long, unit: TimeUnit) = Date(System.currentTimeMillis() - unit.toMillis(amount))

    @Test
    fun relativeTimeStepsFromMinutesToWeeks() {
        assertEquals("Less than 30 minutes ago", ago(10, TimeUnit.MINUTES).formatRelativeTime())
        assertEquals("45m", ago(45, TimeUnit.MINUTES).formatRelativeTime())
        assertEquals("5h", ago(5, TimeUnit.HOURS).formatRelativeTime())
        assertEquals("3d", ago(3, TimeUnit.DAYS).formatRelativeTime())
        assertEquals("2w", ago(15, TimeUnit.DAYS).formatRelativeTime())
    }
}
