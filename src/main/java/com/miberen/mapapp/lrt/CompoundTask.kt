/*
 * Runs its sub-tasks one after another on the calling thread and reports each one as a progress
 * step under that sub-task's title. Subclasses can append more tasks with addTask before run is
 * called. Once the task is cancelled, the remaining sub-tasks are skipped but still counted as
 * steps.
 */
package com.miberen.mapapp.lrt

import util.Logger
import android.app.Activity
import android.content.Context
import com.miberen.mapapp.ResourceIds

/**
 * A [LongRunningTask] that is a collection of tasks. The main task calls the sub-tasks 1by1 in a loop.
 */
open class CompoundTask protected constructor(
    activity: Activity,
    id: String,
    private val title: String,
    vararg tasks: LongRunningTask
) : LongRunningTask(activity, id) {

    private val context: Context = activity.applicationContext

    private var tasks: Array<LongRunningTask> = arrayOf(*tasks)

    protected fun addTask(task: LongRunningTask) {
        tasks = tasks.plus(task)
    }

    /**
     * Executes all the sub-tasks
     */
    override fun run() {
        running = true
        try {
            // The maximum is one step per sub-task plus one. With three sub-tasks the maximum is
            // 4, and progress reaches 3 at the last sub-task.
            taskService.setMaxProgress(this, (tasks.size + 1).toLong())

            for (i in tasks.indices) {
                taskService.updateProgress(this, (i + 1).toLong(), tasks[i].getTitle(context))
                if (!isCancelled) {
                    tasks[i].run()
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        } finally {
            taskService.finishTask(this, if (isCancelled) ResourceIds.taskCancelled else ResourceIds.taskFinished, true)
            running = false
        }
    }

    override fun getTitle(ctx: Context): String {
        return title
    }
}
