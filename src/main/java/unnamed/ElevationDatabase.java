package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/** The stored elevation profiles ("elevation.db") of tracks and routes. */
public final class ElevationDatabase {
    /** Item type of a track's profile in elevation_profiles. */
    public static final int TYPE_TRACK = 1;

    public static final Factory factory = new Factory();

    public final SQLiteDatabase database;
    private final Context context;

    private ElevationDatabase(Context context) {
        this.context = context.getApplicationContext();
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

    /** The stored profile's id of an item's segment, or -1 when there is none. */
    public long findProfileId(int itemType, int segment, long itemId) {
        try (Cursor c = database.query("elevation_profiles", new String[]{"_id"}, "itemID=? AND itemType=? AND segment=?",
                new String[]{String.valueOf(itemId), String.valueOf(itemType), String.valueOf(Math.max(segment, 0))},
                null, null, null)) {
            return c.moveToFirst() ? c.getLong(0) : -1L;
        }
    }

    /** The stored profile of an item's segment with its points, or null when there is none. */
    public ElevationData findProfile(int itemType, int segment, long itemId) {
        long id = findProfileId(itemType, segment, itemId);
        if (id == -1L) {
            return null;
        }
        ElevationData data = new ElevationData();
        try (Cursor c = database.query("elevation_profiles", new String[]{"length", "mintAlt", "maxtAlt", "gain", "loss"},
                "_id=?", new String[]{String.valueOf(id)}, null, null, null)) {
            if (c.moveToFirst()) {
                data.distance = c.getDouble(0);
                data.minAltitude = c.getDouble(1);
                data.maxAltitude = c.getDouble(2);
                data.gain = c.getDouble(3);
                data.loss = c.getDouble(4);
            }
        }
        try (Cursor c = database.query("elevation_alts_and_dists", new String[]{"dists", "alts"}, "ep_id=?",
                new String[]{String.valueOf(id)}, null, null, "dists ASC")) {
            while (c.moveToNext()) {
                data.points.add(new ElevationPoint(c.getDouble(0), c.getDouble(1)));
            }
        }
        data.mode = ElevationData.MODE_FETCHED;
        data.valid = data.points.size() > 1;
        return data;
    }

    /**
     * Looks up the elevation profile of a track's segment. No elevation service for tracks exists
     * here: a profile stored already ends the lookup well (the observer reads it), else it fails
     * with the message that there is no service.
     */
    public void requestProfile(long trackId, int segment, ProfileStateObserver observer) {
        observer.handleProfileState(findProfileId(TYPE_TRACK, segment, trackId) != -1L
                ? new OperationResult(ResultStatus.OK, null)
                : new OperationResult(ResultStatus.ERROR, context.getString(com.miberen.sovietmaps.free.R.string.no_elevation_service)));
    }

    /** Hands the stored profile of a track's segment to the callback (null when none is stored). */
    public void updateProfile(long trackId, int segment, kotlin.jvm.functions.Function1<ElevationData, ?> callback) {
        callback.invoke(findProfile(TYPE_TRACK, segment, trackId));
    }

    /** Deletes one stored profile with its values; true if it existed. */
    public boolean deleteById(long profileId) {
        String[] args = {String.valueOf(profileId)};
        database.beginTransaction();
        try {
            database.delete("elevation_alts_and_dists", "ep_id=?", args);
            int n = database.delete("elevation_profiles", "_id=?", args);
            database.setTransactionSuccessful();
            return n > 0;
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes a track's stored profiles; true if there were any. */
    public boolean deleteByTrack(long trackId) {
        boolean any = DatabaseUtils.queryNumEntries(database, "elevation_profiles", "itemID=? AND itemType=?",
                new String[]{String.valueOf(trackId), String.valueOf(TYPE_TRACK)}) > 0;
        removeTrack(trackId);
        return any;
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
