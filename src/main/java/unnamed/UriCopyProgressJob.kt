/*
 * Copies a content URI into a file in 8 KB chunks and checks for cancellation on every chunk. At
 * most once per 250 ms it switches to the main thread to update the dialog's message and progress
 * and a notification. It returns the number of bytes copied, or null when the input stream can't
 * be opened.
 */
package unnamed

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.coroutineContext

suspend fun UriCopyProgressJob(
    totalBytes: Long,
    jobListener: OutputDirDialog,
    context: Context,
    contentUri: Uri,
    destinationFile: File,
): Long? {
    val buffer = ByteArray(8192)
    // Starting at -1 makes the first chunk always pass the 250 ms check, so progress appears at
    // once.
    var lastUpdateTime: Long = -1
    var totalBytesRead: Long = 0
    val inputStream: InputStream? = context.getContentResolver().openInputStream(contentUri)
    if (inputStream == null) {
        LogUtil.e("Could not open input stream for " + contentUri)
        return null
    }
    // The output stream is opened only after the input stream is known to exist, so a null stream
    // returns before the destination file is created or truncated.
    val fos = FileOutputStream(destinationFile)
    try {
        val bis = BufferedInputStream(inputStream, 8192)
        try {
            var bytesRead: Int = bis.read(buffer)
            while (bytesRead != -1) {
                // Throws if the job was cancelled, and the catch blocks below close both streams
                // before the exception propagates.
                coroutineContext.ensureActive()
                fos.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead.toLong()
                val currentTime: Long = System.currentTimeMillis()
                // Report progress at most every 250 ms
                if (currentTime - lastUpdateTime > 250L) {
                    lastUpdateTime = currentTime
                    withContext(Dispatchers.Main) {
                        val sb = StringBuilder()
                        sb.append("Copying: ")
                        sb.append(totalBytesRead)
                        if (totalBytes > 0) {
                            sb.append(" / ")
                            sb.append(totalBytes)
                        }
                        val str = sb.toString()
                        jobListener.setMessage(str)
                        // The percent is bytes read times 100 divided by the total, so 4096 of
                        // 16384 gives 25; an unknown total (0 or less) shows 0.
                        jobListener.setProgress(1, if ((totalBytes <= 0)) 0 else (((totalBytesRead.toFloat() * 100f) / totalBytes.toFloat()).toInt()))
                        NotificationHelper.showNotification(
                            context,
                            1001,
                            "File Import",
                            str,
                            0,
                            -1,
                            -1,
                            false,
                            true,
                            false,
                            null,
                            null,
                        )
                    }
                }
                bytesRead = bis.read(buffer)
            }
        } catch (th: Throwable) {
            // A failure while closing is attached as suppressed to the original error, so the copy
            // error is the one rethrown.
            try {
                bis.close()
            } catch (closeError: Throwable) {
                th.addSuppressed(closeError)
            }
            throw th
        }
        bis.close()
    } catch (th2: Throwable) {
        try {
            fos.close()
        } catch (closeError: Throwable) {
            th2.addSuppressed(closeError)
        }
        throw th2
    }
    fos.close()
    val copiedBytes: Long = totalBytesRead
    return copiedBytes
}
