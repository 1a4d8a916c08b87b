package de.miberen.tilemapview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the local tile cache.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Creates the parent folders of the file at the given path below the base folder (with
     * isFile false, the path itself is a folder and is created too).
     */
    public static File ensureDirectory(File baseDir, String path, boolean isFile) throws IOException {
        File file = new File(baseDir, path);
        // getParentFile can be null, and then no folder is made.
        File dir = isFile ? file.getParentFile() : file;
        // mkdirs returns false when the folder already exists, so isDirectory is checked first; a
        // plain file in the way ends in the IOException.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return file;
    }

    /**
     * The file at the path below the base folder, with its folders made.
     */
    public static File prepareFile(File baseDir, String path, boolean isFile) throws IOException {
        return ensureDirectory(baseDir, path, isFile);
    }

    /**
     * Copies the stream into the file and closes the stream.
     */
    public static void copyStream(InputStream in, File dest) throws IOException {
        // Both streams are closed even on failure; a failed copy leaves the partial file in place.
        try (InputStream is = in; OutputStream os = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end; with a non-empty buffer it never returns 0.
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
    }

    /**
     * Offers the file to other apps through the app's file provider (a send chooser titled with
     * the given name), typed by its file name extension.
     */
    public static void open(Context context, String title, File file) {
        // The authority must match a provider declared in the manifest, and the file must lie
        // under its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".SharedFilesProvider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type != null ? type : "application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // No NEW_TASK flag is set, so context should be an Activity.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
