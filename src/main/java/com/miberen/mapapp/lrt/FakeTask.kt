/*
 * Simulates a long task by sleeping delayMillis before each step and publishing progress from 0
 * toward total in increments of step. It stops early if cancelled. The pending intent set in init
 * targets CachedMapsListFragmentActivity.
 */
package com.miberen.mapapp.lrt

import util.PendingIntentHelper
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.miberen.mapapp.CachedMapsListFragmentActivity

/**
 * A task that does nothing than to publish progresses.
 */
class FakeTask(startingActivity: Activity,
               private val total: Int = 50000,
               private val step: Int = 1000,
               private val delayMillis: Int = 1000) : LongRunningTask(startingActivity, "com.miberen.mapapp.lrt.FakeTask") {

    init {
        val applicationContext = startingActivity.applicationContext
        this.pendingIntent = PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext, CachedMapsListFragmentActivity::class.java), PendingIntentHelper.adjustFlags(PendingIntent.FLAG_ONE_SHOT))
    }

    override fun run() {
        running = true

        taskService.setMaxProgress(this, total.toLong())
        var i = 0
        while (i < total && !isCancelled) {
            // The sleep comes before each report, so the first progress appears only after one
            // full delay.
            SystemClock.sleep(delayMillis.toLong())
            val currentMsg2Handle = "Fake $i von $total ..."
            taskService.updateProgress(this, i.toLong(), currentMsg2Handle)
            i += step
        }

        // With the defaults, the loop publishes 0, 1000, … 49000 and exits with i at 50000, so
        // finished is true. An early cancel leaves i below total.
        val finished = i == total

        taskService.finishTaskWithMessage(this, if (finished) "Fake finished!" else "Fake stopped.", finished)

        running = false
    }

    override fun getTitle(ctx: Context): String {
        return "A Fake..."
    }

    companion object
}
