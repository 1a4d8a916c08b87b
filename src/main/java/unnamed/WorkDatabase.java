/*
 * Passes transactions straight to one SQLite database and hands out a single preference store,
 * built on that same database when constructed.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The work database: transactions and its preference table. */
public class WorkDatabase {
    public final SQLiteDatabase database;
    public final PreferenceStore preferences;

    public WorkDatabase(SQLiteDatabase database) {
        this.database = database;
        this.preferences = new PreferenceStore(database);
    }

    /**
     * Pair with endTransaction, which commits only if setTransactionSuccessful came first.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public PreferenceStore preferenceDao() {
        return preferences;
    }
}
