package app.util

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** The age shown on each post of the feeds (PostViewBinder: `tvTimestamp`), and a pinned post's end. */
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

    @Test
    fun pinnedTillShowsTheTimeTodayAndTheDateOnAnotherDay() {
        val day = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 15); set(Calendar.MINUTE, 30) }
        assertEquals("03.30 PM", day.time.formatDateOrTime())
        // A week away in the same month falls on the same weekday.
        day.add(Calendar.DAY_OF_MONTH, if (day.get(Calendar.DAY_OF_MONTH) > 7) -7 else 7)
        assertEquals(String.format("%d.%02d.%02d 03.30 PM", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
            day.get(Calendar.DAY_OF_MONTH)), day.time.formatDateOrTime())
    }
}
