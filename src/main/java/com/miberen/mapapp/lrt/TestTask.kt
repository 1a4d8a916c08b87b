/*
 * Runs a demo task that publishes 100 progress steps, pausing 250 ms between them, and stops early
 * when cancelled.
 */
package com.miberen.mapapp.lrt

import util.Logger
import android.app.Activity
import android.content.Context
import com.miberen.mapapp.ResourceIds

/**
 * A Test task.
 *
 * @property intermediate if true an indeterminate progress is used, otherwise a determinate progress is
 * used.
 */
class TestTask protected constructor(activity: Activity) : LongRunningTask(activity) {

    private var intermediate = false

    override fun getTitle(ctx: Context): String {
        return if (intermediate) "TestTask intermediate" else "TestTask"
    }

    override fun run() {
        isRunning = true

        try {
            // A max of -1 selects indeterminate progress; otherwise 100 matches the loop's steps.
            taskService.setMax(this, if (intermediate) -1 else 100)

            for (i in 0 until 100) {
                if (isCancelled2) break
                taskService.publishProgress(this, i.toLong(), "Testing...")
                try {
                    Thread.sleep(250)
                } catch (e: InterruptedException) {
                    Logger.logException(e)
                }

            }

        } finally {
            // This runs in finally, so the service hears CANCELLED or FINISHED even if publishing
            // throws.
            taskService.finish(this, if (isCancelled2) ResourceIds.CANCELLED else ResourceIds.FINISHED, true)
            isRunning = false
        }
    }


}
