/*
 * Writes every regular file beneath sourceDir into zipFile, recursing through subfolders and
 * naming each entry relative to sourceDir. run opens the stream, walks the tree with
 * addFilesToZip, and closes the stream. Only after that does it report a success or failure
 * message through taskService.
 */
package com.miberen.mapapp.lrt

import util.Logger
import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class CreateZipTask protected constructor() : LongRunningTask(null) {

    private var compress: Boolean = false
    private lateinit var zipFile: File
    private lateinit var sourceDir: File

    private fun addFilesToZip(source: File, stream: ZipOutputStream) {
        // If the root folder cannot be listed, the exception aborts the whole archive through
        // run's catch. A subfolder that cannot be listed is simply skipped.
        val files = source.listFiles() ?: if (source == sourceDir) throw IOException("Cannot list folder ${source.name}") else return
        for (file in files) {
            if (file.isDirectory) {
                addFilesToZip(file, stream)
            } else {
                try {
                    // Removes the source path and its separator from the file path, so
                    // /data/maps/a/1.png under /data/maps becomes the entry a/1.png.
                    val sfn = file.absolutePath.substring(sourceDir.absolutePath.length + 1)
                    FileInputStream(file.absolutePath).use { fis ->
                        val entry = ZipEntry(sfn)
                        stream.putNextEntry(entry)
                        fis.copyTo(stream)
                        stream.closeEntry()
                    }

                } catch (e: Exception) {
                    Logger.logException(e)
                }

            }
        }
    }

    override fun run() {
        running = true
        var stream: ZipOutputStream? = null
        var failed = false
        try {
            stream = ZipOutputStream(FileOutputStream(zipFile))
            stream.setLevel(if (compress) ZipOutputStream.DEFLATED else ZipEntry.STORED)
            addFilesToZip(sourceDir, stream)
        } catch (e: Exception) {
            Logger.logException(e)
            failed = true
        } finally {
            try {
                // Closing the stream finishes writing the zip file, so an exception here also
                // marks the archive as failed.
                stream?.close()
            } catch (e: IOException) {
                Logger.logException(e)
                failed = true
            }
        }

        // The success message is sent only when creating and writing the zip succeeded.
        taskService.finishTaskWithMessage(this, if (failed) "Zip creation failed." else "Zip created.", true)
        running = false
    }

    override fun getTitle(ctx: Context): String {
        return "Archiving folder ${sourceDir.name}"
    }
}
