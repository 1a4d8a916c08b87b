package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

/**
 * Table housekeeping that SchemaHelper runs each time a database opens.
 */
public final class DbTableUtils {
    private DbTableUtils() {
    }

    /**
     * Gives every row of the table that has no uuid yet (rows from before the uuid column) a
     * random one, as the stores do for new rows, so lookups by uuid find them.
     */
    public static void prepareTable(SQLiteDatabase database, String table) {
        // The table must have _id and uuid columns. An empty string counts as missing, like NULL.
        try (Cursor cursor = database.query(table, new String[]{"_id"}, "uuid IS NULL OR uuid=''", null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                // Each row gets its own random UUID, so no two rows share one.
                values.put("uuid", UUID.randomUUID().toString());
                // Each update goes by the row's _id.
                database.update(table, values, "_id=?", new String[]{String.valueOf(cursor.getLong(0))});
            }
        }
    }
}
