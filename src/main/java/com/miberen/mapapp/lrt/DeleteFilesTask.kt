/*
 * Walks the tree under startDir and deletes every regular file whose name ends with matchExpr. It
 * counts only deletions that succeed, then reports that count in the finish message.
 */
package com.miberen.mapapp.lrt

import util.FileVisitor
import util.FileWalker
import android.app.Activity
import android.content.Context
import java.io.File

class DeleteFilesTask(activity: Activity, private val startDir: File, private val match: MatchType, private val matchExpr: String) : LongRunningTask(activity) {

    enum class MatchType {
        /**
         * End with a certain string
         */
        ENDSWITH
    }

    private var deletedCount: Int = 0

    override fun run() {
        running = true
        // The counter is reset so a repeated run reports only its own deletions.
        deletedCount = 0

        taskService.updateProgress(this, -1, "Started file deletion $matchExpr")

        FileWalker.walk(startDir, object : FileVisitor<File> {
            override fun visit(t: File) {
                if (t.isFile) {
                    if (t.name.endsWith(matchExpr) && t.delete()) {
                        deletedCount++
                    }
                }
            }

            // Lets the walker stop early when the task is cancelled. In that case the finish
            // message reports the partial count.
            override fun isCancelled(): Boolean {
                return this@DeleteFilesTask.isCancelled
            }

        })

        taskService.finishTaskWithMessage(this, "Deleted $deletedCount matching files.", true)

        running = false
    }

    override fun getTitle(ctx: Context): String {
        return "Deleting files ending with $matchExpr"
    }
}
