package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * A store whose items can be exported (waypoints, tracks, routes, shapes, data sets).
 */
public interface ExportSource {

    /** prefix followed by the exception as text (class and message). */
    static String text(String prefix, Exception e) {
        // Concatenation calls e.toString(), e.g. "Export failed: java.io.IOException: disk full".
        return prefix + e;
    }

    /** Writes the items of these ids in the format into the folder; the file, or null. */
    File exportToFile(Context context, ExportFormat format, File folder, String name, long[] ids);

    /**
     * The database the store's items live in.
     */
    SQLiteDatabase getDatabase();
}
