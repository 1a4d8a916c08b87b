/*
 * Removes empty directories below startDir from the bottom up. deleteEmptySubdirs handles each
 * child's subfolders before testing the child itself, so a folder whose subfolders were just
 * removed can be removed in the same pass. startDir itself is never deleted.
 */
package com.miberen.mapapp.lrt

import util.FileWalker
import util.Logger
import android.app.Activity
import android.content.Context
import com.miberen.mapapp.ResourceIds
import java.io.File

/**
 * Deletes empty dirs starting at the given location.
 */
class DeleteEmptyDirsTask(
    activity: Activity,
    private val startDir: File,
    private val quiet: Boolean
) :
    LongRunningTask(activity) {

    private fun removeIfEmpty(dir: File): Boolean {
        // A folder that contains any subfolder, or more than one file, counts as not empty.
        if (FileWalker.listDirs(dir).isNotEmpty()) {
            return false
        }

        val subfiles = FileWalker.listFiles(dir)

        if (subfiles.size > 1) {
            return false
        } else if (subfiles.size == 1 && subfiles[0].name == ".nomedia") {
            // A lone .nomedia file is deleted first, so the later directory delete can succeed.
            subfiles[0].delete()
        }

        return true
    }

    private fun deleteEmptySubdirs(dir: File) {
        for (subDir in FileWalker.listDirs(dir)) {
            deleteEmptySubdirs(subDir)
            if (removeIfEmpty(subDir)) {
                Logger.logInfo("Deleting dir ${subDir.absolutePath}")
                subDir.delete()
            }
        }
    }

    override fun run() {
        if (startDir.isDirectory) {
            running = true
            try {
                deleteEmptySubdirs(startDir)
            } finally {
                // In quiet mode, used when this runs as a compound sub-task, no finish is
                // reported.
                if (!quiet) {
                    taskService.finishTask(this, if (isCancelled) ResourceIds.taskCancelled else ResourceIds.taskFinished, true)
                }
                running = false
            }
        }
    }

    override fun getTitle(ctx: Context): String {
        return ctx.getString(ResourceIds.deleteEmptyDirs)
    }
}
