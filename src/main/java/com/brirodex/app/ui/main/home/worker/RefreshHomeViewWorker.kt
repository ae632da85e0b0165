/*
 * A WorkManager job that posts a home-feed refresh event and a home refresh event on the default
 * EventBus once the stored next-update time has passed, and then always resets that time.
 */
package com.brirodex.app.ui.main.home.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import events.HomeFeedRefreshEvent
import events.HomeRefreshEvent
import org.greenrobot.eventbus.EventBus
import ui.prefs.UserPrefs
import app.util.DateFormatter

class RefreshHomeViewWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val currentTime = System.currentTimeMillis()

        val nextUpdateTime = UserPrefs.getNextTimeUpdateTopPost()
        if (currentTime >= nextUpdateTime) {
            scheduleRefreshEvents()
        }

        // Runs even when no events were posted, and the seconds from secondsUntilNextHour are
        // multiplied by 1,000 to get milliseconds.
        UserPrefs.setNextTimeUpdateTopPost(
            System.currentTimeMillis() + DateFormatter.secondsUntilNextHour() * 1_000)

        return Result.success()
    }

    private fun scheduleRefreshEvents() {
        EventBus.getDefault().post(HomeFeedRefreshEvent())
        EventBus.getDefault().post(HomeRefreshEvent())
    }
}
