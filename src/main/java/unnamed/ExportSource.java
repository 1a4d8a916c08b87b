package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A store whose items can be exported (waypoints, tracks, routes, shapes, data sets).
 */
public interface ExportSource {

    /** The database the items are read from, where the store has one. */
    default SQLiteDatabase getDatabase() {
        return null;
    }

    /** prefix followed by the exception as text (class and message). */
    static String text(String prefix, Exception e) {
        return prefix + e;
    }
}
