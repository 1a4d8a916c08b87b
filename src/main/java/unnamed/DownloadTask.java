/*
 * Streams a URL into a ".dwn" file beside the target and, unless cancelled, renames it onto the
 * target, reporting progress to the download service at most once every 500 ms. run() calls
 * download() and turns the outcome into onFinished or onFailed. After cancellation, a normal
 * return reports a cancelled failure, while a thrown error reports nothing. Cancellation is a flag
 * checked between reads, so it takes effect after the current buffer. Timeouts are 5 s to connect
 * and 10 s per read.
 */
package unnamed;

import android.net.Uri;

import com.miberen.mapapp.download.ADownloadService;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a single job into its file target and reports progress to the service.
 */
public final class DownloadTask implements Runnable {

    public final DownloadJob task;
    public final ADownloadService service;
    /**
     * Checked between buffer reads. Once it is true, download() stops and deletes both the temp
     * file and the target file.
     */
    public boolean cancelled;
    /**
     * Set once the target path is known, so that run() can delete the file after a failure.
     */
    public File targetFile;

    /**
     * Starts at 0, so the first chunk always reports progress.
     */
    public long lastProgressTime;
    public long totalBytes;

    public DownloadTask(DownloadJob task, ADownloadService service) {
        this.task = task;
        this.service = service;

        // -1 marks an unknown size, which download() then tries to read from the response.
        totalBytes = task.expectedSize;
    }

    public final void download(DownloadJob m) throws Exception {
        long totalBytesRead = 0L;
        URL url = new URL(m.url);
        URLConnection ucon = url.openConnection();
        ucon.getClass();
        HttpURLConnection urlConnection = (HttpURLConnection) ucon;
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(10000);

        // Only an HTTP 200 response supplies the size, and getContentLength gives -1 when the
        // length is absent. Any other response code, or an error, keeps -1.
        if (totalBytes == -1L) {
            long totalSize = -1L;
            try {
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    totalSize = urlConnection.getContentLength();
                }
            } catch (Exception e) {
                int logLevel = DebugLog.level;
            }
            totalBytes = totalSize;
        }
        Uri targetUri = m.targetUri;
        // Only file URIs are written. Any other scheme, or a null path, returns before anything is
        // read.
        if (!StringUtils2.areEqual(targetUri.getScheme(), "file")) {
            AppLog.warn(StringFormatter.withPrefix(targetUri, "Uri lacks 'file' scheme: "));
            return;
        }

        String path = targetUri.getPath();
        if (path == null) {
            AppLog.warn(StringFormatter.withPrefix(targetUri, "Uri path is null: "));
            return;
        }
        File outputFile = new File(path);
        targetFile = outputFile;

        // For example, a target named tiles.zip downloads into tiles.zip.dwn in the same
        // directory.
        File tmpFile = new File(outputFile.getParentFile(), outputFile.getName() + ".dwn");

        try {
            FileOutputStream outputStream = new FileOutputStream(tmpFile);
            try {
                InputStream is = urlConnection.getInputStream();

                try {
                    byte[] buffer = new byte[8192];
                    int bytesRead = is.read(buffer);
                    // A negative read means end of stream, and the loop also ends as soon as
                    // cancelled is seen.
                    while (!cancelled && bytesRead >= 0) {

                        outputStream.write(buffer, 0, bytesRead);
                        totalBytesRead += bytesRead;
                        bytesRead = is.read(buffer);

                        // Only send out progress updates every X milliseconds:

                        long currentTime = System.currentTimeMillis();
                        // For example, chunks arriving 100 ms apart produce a report about every
                        // fifth chunk.
                        if ((currentTime - lastProgressTime) >= 500L) {
                            service.onProgress(task, totalBytesRead, totalBytes, false);
                            lastProgressTime = currentTime;
                        }
                    }
                } catch (Throwable th) {
                    Throwable addSuppressed = th;
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        // The input stream is closed with the original throwable attached before
                        // that throwable is rethrown.
                        Closeables.closeFinally(is, addSuppressed);
                        throw th2;
                    }
                }

                // Close the input stream:
                is.close();
            } catch (Throwable th) {
                Closeables.closeFinally(outputStream, th);
                throw th;
            }

            outputStream.close();
            // The final progress call passes true and comes only after the rename attempt.
            if (!cancelled) {
                tmpFile.renameTo(outputFile);
                service.onProgress(m, totalBytesRead, totalBytes, true);
            }
        } catch (Exception e2) {
            int logLevel = DebugLog.level;
            // A failed transfer removes the partial temp file before the exception reaches run().
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            throw e2;
        } finally {
            // Runs on every exit path, so a cancelled download leaves neither file behind.
            if (cancelled) {
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            }
        }
    }

    @Override
    public void run() {
        try {
            download(task);
            if (cancelled) {
                String string = service.getString(R.string.cancelled);
                string.getClass();
                service.onFailed(task, string);
                return;
            }
            service.onFinished(task);
        } catch (SocketTimeoutException timeOutExc) {
            int logLevel = DebugLog.level;
            if (cancelled) {
                return;
            }
            String v = ErrorMessages.format("", timeOutExc);
            service.onFailed(task, v);
        } catch (Exception e) {
            int logLevel = DebugLog.level;

            // For this error we should try to remove the target file:
            File file = targetFile;
            if (file != null && file.exists()) {
                file.delete();
            }
            if (cancelled) {
                return;
            }
            String v2 = ErrorMessages.format("", e);
            service.onFailed(task, v2);
        }
    }
}
