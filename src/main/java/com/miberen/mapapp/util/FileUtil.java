package com.miberen.mapapp.util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import kotlin.io.FilesKt;

/**
 * File helpers.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** The name with each character that file systems reject (\ / : * ? " < > |) replaced by '_'. */
    public static String sanitizeFileName(String name) {
        // Each rejected character becomes one '_', e.g. "a:b?.gpx" gives "a_b_.gpx".
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public static boolean isReadableFolder(File dir) {
        return dir != null && dir.isDirectory() && dir.canRead();
    }

    /** A byte count as text: "512 B", "1.5 KB", "3.2 MB", "1.1 GB". */
    public static String formatSize(long bytes) {
        // Below 1024 the count stays in whole bytes, with no decimal.
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        // Starting at -1 makes the first division land on KB. The loop runs at least once, since
        // bytes is at least 1024 here.
        int unit = -1;
        // The loop stops at TB, so larger counts show as many TB. Example: 1536 gives 1.5 KB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot in every locale.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** Deletes the directory with all it holds. */
    public static void deleteDir(File dir) throws IOException {
        // A false result means something was left undeleted, and it is reported as an IOException.
        if (!FilesKt.deleteRecursively(dir)) {
            throw new IOException("Could not delete " + dir);
        }
    }

    public static void delete(File file) throws IOException {
        // A file that does not exist counts as deleted and throws nothing.
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not delete " + file);
        }
    }

    /** Copies the file to target, replacing it. */
    public static void copy(File source, File target) throws IOException {
        java.nio.file.Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
