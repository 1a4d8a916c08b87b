package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** A store that hands out its database. */
public interface DatabaseProvider {
    /**
     * The caller gets the store's own database object.
     */
    SQLiteDatabase getDatabase();
}
