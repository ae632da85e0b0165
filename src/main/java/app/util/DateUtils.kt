/*
 * Date extensions that build "from, to" day ranges as yyyy-MM-dd strings and short relative or
 * clock labels, all read against the device's current clock and default Calendar.
 */
package app.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@SuppressLint("SimpleDateFormat")
fun Date.getMonthRange(): String {
    val cal = Calendar.getInstance()
    cal.time = this
    // The lower bound is one calendar month back and the upper bound one day ahead, so the range
    // covers all of this date's day. For the 15th it runs from the 15th of the previous month to
    // the 16th.
    cal.add(Calendar.MONTH, -1)

    val minDate = cal.time
    cal.time = this
    cal.add(Calendar.DATE, 1)

    val maxDate = cal.time
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    return dateFormat.format(minDate) + ", " + dateFormat.format(maxDate)
}

@SuppressLint("SimpleDateFormat")
fun Date.getWeekRange(): String {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.DATE, -7)

    val minDate = cal.time
    cal.time = this
    cal.add(Calendar.DATE, 1)

    val maxDate = cal.time
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    return dateFormat.format(minDate) + ", " + dateFormat.format(maxDate)
}

fun Date.formatRelativeTime(): String {
    val currentDate = Date().time
    val today30m = Calendar.getInstance()
    today30m.add(Calendar.MINUTE, -30)

    val today1h = Calendar.getInstance()
    today1h.add(Calendar.HOUR, -1)

    val today1d = Calendar.getInstance()
    today1d.add(Calendar.DAY_OF_YEAR, -1)

    val today7d = Calendar.getInstance()
    today7d.add(Calendar.DAY_OF_YEAR, -7)

    // Cutoffs are tested from the newest outward, so the first match wins: 45 minutes ago gives
    // "45m", 5 hours "5h", 3 days "3d" and 20 days "2w". A future date falls into the first
    // branch.
    return when {
        today30m.time < this -> {
            "Less than 30 minutes ago"
        }
        today1h.time < this -> {
            val duration = currentDate - this.time
            "${TimeUnit.MILLISECONDS.toMinutes(duration)}m"
        }
        today1d.time < this -> {
            val duration = currentDate - this.time
            "${TimeUnit.MILLISECONDS.toHours(duration)}h"
        }
        today7d.time < this -> {
            val duration = currentDate - this.time
            "${TimeUnit.MILLISECONDS.toDays(duration)}d"
        }
        else -> {
            val duration = currentDate - this.time

            "${TimeUnit.MILLISECONDS.toDays(duration) / 7}w"
        }
    }
}

@SuppressLint("SimpleDateFormat")
fun Date.formatDateOrTime(): String {
    val currentTime = Date()
    // On the same calendar day only a 12-hour time such as "03.05 PM" is printed, and any other
    // day gets a yyyy.MM.dd prefix. Locale.US keeps the AM/PM markers in English.
    val dateFormat = if (this.year == currentTime.year && this.month == currentTime.month && this.date == currentTime.date) {
        SimpleDateFormat("hh.mm a", Locale.US)
    } else {
        SimpleDateFormat("yyyy.MM.dd hh.mm a", Locale.US)
    }

    return dateFormat.format(this)
}
