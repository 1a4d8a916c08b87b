package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * A store whose items can be exported (waypoints, tracks, routes, shapes, data sets).
 */
public interface ExportSource {

    SQLiteDatabase getDatabase();

    /** Writes the items of the ids to a file in directory; null when the format has no writer. */
    File exportToFile(Context context, ExportFormat format, File directory, String title, long[] ids);

    /** prefix followed by the exception as text (class and message). */
    static String text(String prefix, Exception e) {
        return prefix + e;
    }
}
