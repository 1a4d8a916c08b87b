/*
 * Deletes a directory tree through FileWalker.deleteDir and turns its per-file callbacks into task
 * progress. An IOException is stored in error, which makes the finish report unsuccessful.
 */
package com.miberen.mapapp.lrt

import util.FileWalker
import util.FileWalkListener
import android.app.Activity
import android.content.Context
import com.miberen.mapapp.ResourceIds
import java.io.File
import java.io.IOException

/**
 * Runs a file walker task to delete all files & subfolders.
 */
class DeleteDirTask : LongRunningTask {

    private var listener: FileWalkListener? = null

    constructor(activity: Activity, dir2Delete: File) : this(activity, DeleteDirTask::class.java.name, dir2Delete)

    constructor(activity: Activity, id: String, dir2Delete: File) : super(activity, id) {
        this.dirToDelete = dir2Delete
    }

    private val dirToDelete: File

    /**
     * Cancellation is passed on to the walk listener, so it only takes effect once run has created
     * one. Before that, the call does nothing.
     */
    override fun cancel() {
        listener?.let {
            it.cancel()
            setCancelled(true)
        }
    }

    override fun run() {
        running = true
        try {
            listener = object : FileWalkListener {
                private var firstReport = true

                override fun onProgress(idx: Int, overAllNumFiles: Int) {
                    // The total number of files is known only after walking starts, so the maximum
                    // is set on the first report rather than in advance.
                    if (firstReport) {
                        taskService.setMaxProgress(this@DeleteDirTask, overAllNumFiles.toLong())
                        firstReport = false
                    }
                    taskService.updateProgress(this@DeleteDirTask, idx.toLong(), null)
                }
            }
            FileWalker.deleteDir(dirToDelete, listener!!)
        } catch (e: IOException) {
            error = e
        } finally {
            running = false
        }

        // The third argument, success, is true only when no error was recorded.
        taskService.finishTask(this, ResourceIds.taskFinished, error == null)
    }

    override fun getTitle(ctx: Context): String {
        return ctx.getString(ResourceIds.deletingFormat, dirToDelete.absolutePath)
    }
}
