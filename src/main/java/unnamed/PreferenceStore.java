/*
 * Reads and writes single long values, looked up by key, in the Preference table of a SQLite
 * database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The Preference table (key, long_value) of the work database. */
public class PreferenceStore {
    public final SQLiteDatabase database;

    public PreferenceStore(SQLiteDatabase database) {
        this.database = database;
    }

    public Long getLongValue(String key) {
        // try-with-resources closes the cursor. A missing key and a NULL long_value both return
        // null.
        try (Cursor c = database.rawQuery("SELECT long_value FROM Preference WHERE `key`=?", new String[]{key})) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : null;
        }
    }

    public void insertPreference(PreferenceEntry entry) {
        ContentValues values = new ContentValues();
        values.put("key", entry.key);
        values.put("long_value", entry.value);
        // On a constraint conflict the old row is deleted and this one is inserted, so the call
        // acts as an upsert.
        database.insertWithOnConflict("Preference", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
