package com.miberen.mapapp.lrt

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * A long-running task, to be run by and supervised in or by a [LongRunningTaskService]
 */
abstract class LongRunningTask : Runnable, Parcelable {

    abstract fun getTitle(ctx: Context): String

    /**
     * Must be set through attachService before run; reading it earlier throws an
     * uninitialized-property exception.
     */
    protected lateinit var taskService: LongRunningTaskService

    /**The class of the invoking activity*/
    val startingClass: Class<*>

    /**The application's [Context]*/
    val appContext: Context

    /**The subtitle; optional; defaults to null*/
    val subtitle: String? = null

    /**The global identifier to distinguish between the different type of tasks. Should be unique.*/
    val taskId: String

    /**Flag: true if the task is currently running; false otherwise*/
    var running = false

    /** Flag: true once the task was cancelled */
    private var cancelled = false

    /** The Exception, set internally, if any */
    var error: Exception? = null
        protected set(value) {
            field = value
        }

    /**
     * Optional [PendingIntent] attached to this task.
     */
    var pendingIntent: PendingIntent? = null

    /**
     * Timestamp that needs to be set when the task has actually started to run.
     */
    var startTime: Long = 0

    /** Requests cancellation of this task. */
    open fun cancel() {
        // Only sets a flag; a running task stops only where it checks isCancelled itself.
        cancelled = true
    }

    /**
     * @return true if the task was cancelled.
     */
    protected val isCancelled: Boolean
        get() = cancelled

    /**
     * Lets a subclass clear the flag again, so the task can run after an earlier cancel.
     */
    protected fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    /**
     * Constructor using the class name as taskId
     *
     * @param startingActivity The invoking activity object.
     */
    protected constructor(startingActivity: Activity) {
        this.startingClass = startingActivity::class.java
        // The concrete subclass name becomes the id, so two tasks of the same class share one
        // taskId.
        this.taskId = this::class.java.name
        // Only the application context is kept, so the task holds no reference to the activity
        // beyond its class.
        this.appContext = startingActivity.applicationContext
    }

    /**
     * Constructor with fixed taskId
     *
     * @param startingActivity The invoking activity object.
     */
    protected constructor(startingActivity: Activity, id: String) {
        this.startingClass = startingActivity::class.java
        this.taskId = id
        this.appContext = startingActivity.applicationContext
    }

    /** Attaches the service running this task. */
    fun attachService(taskService: LongRunningTaskService) {
        this.taskService = taskService
    }

    /**
     * Writes nothing, so none of the task's state survives being parcelled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // empty body
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Left null; nothing here can rebuild a task from a parcel.
     */
    companion object {
        /* Parcelable interface must also have a static field called CREATOR, which is an object implementing the Parcelable.Creator interface. */
        @JvmField
        var CREATOR: Parcelable.Creator<*>? = null
    }
}
