/*
 * Searches the directory tree under startDir for entries whose names end with matchExpr and
 * reports how many were found. The task marks itself running, posts an indeterminate start
 * message, and hands a visitor to FileWalker that filters each visited entry by the requested
 * FileType before the suffix test. When the walk returns, the collected count becomes the final
 * message passed to finishTaskWithMessage.
 */
package com.miberen.mapapp.lrt

import util.FileVisitor
import util.FileWalker
import android.app.Activity
import android.content.Context
import java.io.File

/**
 * A task to search for files.
 *
 * @param startDir the starting directory to search for files.
 * @param matchExpr the matching expression
 */
class FindFilesTask(
    activity: Activity,
    private val startDir: File,
    private val type: FileType,
    private val match: MatchMode,
    private val matchExpr: String
) : LongRunningTask(activity) {

    enum class FileType {
        FILE, FOLDER
    }

    enum class MatchMode {
        ENDSWITH
    }

    override fun getTitle(ctx: Context) = "Searching for matching files..."

    override fun run() {
        running = true

        taskService.updateProgress(this, -1, "Started searching for $matchExpr")

        val matches = mutableListOf<File>()

        FileWalker.walk(startDir, object : FileVisitor<File> {
            override fun isCancelled() = false // right now the cancelled state doesn't exist.
            override fun visit(file: File) {
                // Entries of the other kind are dropped before the name test, so a folder named
                // "x.gpx" counts for ".gpx" only when type is FOLDER.
                if (type == FileType.FILE && !file.isFile) return
                if (type == FileType.FOLDER && !file.isDirectory) return

                // The test uses the entry name alone, not its path, and is case-sensitive.
                if (file.name.endsWith(matchExpr)) {
                    matches.add(file)
                }
            }

        })
        // Only the count and the start directory reach the message; the collected File list is not
        // used beyond this.
        val msg = if (matches.size > 0) {
            "Found ${matches.size} files in ${startDir.absolutePath}"
        } else {
            "No matching files found in dir ${startDir.absolutePath}"
        }
        running = false

        taskService.finishTaskWithMessage(this, msg, true)
    }

}
