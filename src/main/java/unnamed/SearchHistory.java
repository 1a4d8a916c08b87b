package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The stored search terms (table searches in search.db, the one the search engine writes).
 */
public final class SearchHistory {
    public static final Companion Companion = new Companion();

    public final SQLiteDatabase database;

    public SearchHistory(Context context) {
        // The application context outlives any activity passed in. Opening it writable creates the
        // file at version 1 if it is missing.
        this.database = new SchemaHelper(context.getApplicationContext(), "search.db", null, 1, (byte) 1).getWritableDatabase();
    }

    public long count() {
        return android.database.DatabaseUtils.queryNumEntries(database, "searches");
    }

    /** Deletes every stored term; the number deleted. */
    public int deleteAll() {
        // The null where clause matches every row.
        return database.delete("searches", null, null);
    }

    /** Gives the one history of the process. */
    public static final class Companion extends SingletonHolder<SearchHistory, Context> {
        Companion() {
            super(SearchHistory::new);
        }
    }
}
