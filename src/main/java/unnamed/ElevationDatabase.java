package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The stored elevation profiles ("elevation.db") of tracks and routes. */
public final class ElevationDatabase {
    /** Item type of a track's profile in elevation_profiles. */
    public static final int TYPE_TRACK = 1;

    public static final Factory factory = new Factory();

    public final SQLiteDatabase database;

    private ElevationDatabase(Context context) {
        database = new SchemaHelper(context.getApplicationContext(), "elevation.db", null, 6, (byte) 4)
                .getWritableDatabase();
    }

    /** Deletes the stored profiles of a track with their values. */
    public void removeTrack(long trackId) {
        String[] args = {String.valueOf(trackId), String.valueOf(TYPE_TRACK)};
        database.beginTransaction();
        try {
            database.delete("elevation_alts_and_dists",
                    "ep_id IN (SELECT _id FROM elevation_profiles WHERE itemID=? AND itemType=?)", args);
            database.delete("elevation_profiles", "itemID=? AND itemType=?", args);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The one ElevationDatabase of the application. */
    public static final class Factory {
        private ElevationDatabase instance;

        public synchronized Object get(Context context) {
            if (instance == null) {
                instance = new ElevationDatabase(context);
            }
            return instance;
        }
    }
}
