/*
 * Turns timestamp strings in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' into display text or
 * elapsed-time figures, and computes a refresh delay. Each call builds its own SimpleDateFormat,
 * so no formatter is shared between calls.
 */
package app.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal object DateFormatter {

    @SuppressLint("SimpleDateFormat")
    fun formatDate(input: String): String {
        if (input.isEmpty()) {
            return ""
        }

        val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val dateFormat = SimpleDateFormat("dd MMM yyyy")
        // parse throws ParseException when the input doesn't match the pattern.
        return dateFormat.format(originalFormat.parse(input))
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTimeAgo(postedAt: String): String {
        val utc = TimeZone.getTimeZone("UTC")
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = utc

        val ms = sdf.parse(postedAt)!!.time
        val nowMs = Calendar.getInstance(utc).timeInMillis
        val intervalMs = nowMs - ms

        return when {
            // Returns a bare number with no unit. Under a day it is whole hours plus one (5h30m
            // gives "6"), under a week it is whole days (72h gives "3"), and otherwise it is whole
            // weeks (20 days gives "2").
            TimeUnit.MILLISECONDS.toHours(intervalMs) < 24 -> "${TimeUnit.MILLISECONDS.toHours(intervalMs) + 1}"
            TimeUnit.MILLISECONDS.toHours(intervalMs) < 24 * 7 -> "${TimeUnit.MILLISECONDS.toDays(intervalMs)}"
            else -> "${TimeUnit.MILLISECONDS.toDays(intervalMs) / 7}"
        }
    }

    fun currentTimeMillisString(): String {
        return System.currentTimeMillis().toString()
    }

    fun secondsUntilNextHour(): Long {
        val currentTime = Date().time
        val hourInMillis = 1000 * 60 * 60
        // The remainder over one hour gives the seconds already past the hour. At 15 minutes past,
        // that is 900, so 2700 remain, and then 120 to 299 random seconds are added.
        val secondsToHour = 3600 - currentTime % hourInMillis / 1000
        return secondsToHour + (Math.random() * 180 + 120).toLong()
    }

    @SuppressLint("SimpleDateFormat")
    fun isWithinLastDay(postedAt: String): Boolean {
        val utc = TimeZone.getTimeZone("UTC")
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = utc

        val ms = sdf.parse(postedAt)!!.time
        val nowMs = Calendar.getInstance(utc).timeInMillis
        val intervalMs = nowMs - ms

        return TimeUnit.MILLISECONDS.toHours(intervalMs) < 24
    }
}
