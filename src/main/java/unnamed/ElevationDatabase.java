package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The stored elevation profiles ("elevation.db") of tracks and routes. */
public final class ElevationDatabase {
    /** Item type of a track's profile in elevation_profiles. */
    public static final int TYPE_TRACK = 1;

    /** The one ElevationDatabase of the application. */
    public static final SingletonHolder<ElevationDatabase, Context> factory = new SingletonHolder<>(ElevationDatabase::new);

    /**
     * Opened writable once, in the constructor.
     */
    public final SQLiteDatabase database;
    private final Context context;

    private ElevationDatabase(Context context) {
        // The application context, so the single instance holds no activity.
        this.context = context.getApplicationContext();
        database = new SchemaHelper(context.getApplicationContext(), "elevation.db", null, 6, (byte) 4)
                .getWritableDatabase();
    }

    /** Deletes the stored profiles of a track with their values. */
    public void removeTrack(long trackId) {
        // The same arguments serve both deletes.
        String[] args = {String.valueOf(trackId), String.valueOf(TYPE_TRACK)};
        // One transaction, so a failure leaves neither table partly cleared.
        database.beginTransaction();
        try {
            // The values go first, while their profiles still exist for the subquery to find.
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
            // If a segment has several profiles, the first row returned wins.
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
            // A missing row leaves the figures at 0.
            if (c.moveToFirst()) {
                data.distance = c.getDouble(0);
                data.minAltitude = c.getDouble(1);
                data.maxAltitude = c.getDouble(2);
                data.gain = c.getDouble(3);
                data.loss = c.getDouble(4);
            }
        }
        // Sorted by distance, so the points come back in order, as elevationAt needs.
        try (Cursor c = database.query("elevation_alts_and_dists", new String[]{"dists", "alts"}, "ep_id=?",
                new String[]{String.valueOf(id)}, null, null, "dists ASC")) {
            while (c.moveToNext()) {
                data.points.add(new ElevationPoint(c.getDouble(0), c.getDouble(1)));
            }
        }
        // Only fetched profiles are stored here, so the mode is set without reading the source
        // column.
        data.mode = ElevationData.MODE_FETCHED;
        // Fewer than two points is invalid, as in computeElevations.
        data.valid = data.points.size() > 1;
        return data;
    }

    /**
     * Looks up the elevation profile of a track's segment: a profile stored already ends the
     * lookup well at once, no elevation service set fails at once; else the heights of the
     * segment's points are fetched and stored off the main thread, and the observer hears how
     * that ended on the main thread.
     */
    public void requestProfile(long trackId, int segment, ProfileStateObserver observer) {
        // A stored profile, or the lack of a service, is reported on the caller's thread at once,
        // with no network use.
        boolean stored = findProfileId(TYPE_TRACK, segment, trackId) != -1L;
        if (stored || DownloadDialogs.INSTANCE.getSource(context, "elevation") == null) {
            observer.handleProfileState(stored ? new OperationResult(ResultStatus.OK, null)
                    : new OperationResult(ResultStatus.ERROR, context.getString(com.miberen.sovietmaps.free.R.string.no_elevation_service)));
            return;
        }
        // Fetch results always reach the observer through the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // A missing track gives no points, and the fetch then fails as invalid.
            PreviewSource track = TrackDatabase.holder.get(context).getTrack(segment, trackId);
            ArrayList points = new ArrayList();
            for (Object part : track != null ? track.segments : Collections.emptyList()) {
                // Segments without points are skipped.
                if (((TrackSegment) part).points != null) {
                    points.addAll(((TrackSegment) part).points);
                }
            }
            String failure = fetchProfile(TYPE_TRACK, segment, trackId, points);
            // A null failure means the profile was stored.
            main.post(() -> observer.handleProfileState(new OperationResult(failure == null ? ResultStatus.OK : ResultStatus.ERROR, failure)));
        }).start();
    }

    /**
     * A route's stored profile, else the one fetched for its points and stored; null when it
     * can't be had. Blocks: call it off the main thread.
     */
    public ElevationData loadData(long routeId) {
        // With no stored profile, a failed fetch gives null and a successful one is read back.
        // Route points load on the calling thread.
        if (findProfileId(ElevationFetchTask.TYPE_ROUTE, 0, routeId) == -1L && fetchProfile(ElevationFetchTask.TYPE_ROUTE, 0, routeId,
                RouteDatabase.holder.getInstance(context).loadRoutePoints(routeId)) != null) {
            return null;
        }
        return findProfile(ElevationFetchTask.TYPE_ROUTE, 0, routeId);
    }

    /**
     * Asks the elevation service for the height of each point and stores the profile (heights,
     * distances along the points, range, climb and descent) as the item's segment's; the message
     * of why it failed, with nothing stored, or null once it is stored.
     */
    private String fetchProfile(int itemType, int segment, long itemId, List points) {
        String source = DownloadDialogs.INSTANCE.getSource(context, "elevation");
        // Without an elevation service, nothing is asked or stored.
        if (source == null) {
            return context.getString(com.miberen.sovietmaps.free.R.string.no_elevation_service);
        }
        String failure = context.getString(com.miberen.sovietmaps.free.R.string.error_occurred);
        ArrayList<TrackHitArea> located = new ArrayList<>();
        try {
            // One request per point, in sequence, e.g. 500 points make 500 requests; any point
            // without a height fails the whole profile.
            for (Object o : points != null ? points : Collections.emptyList()) {
                GeoPoint p = (GeoPoint) o;
                JSONObject json = DownloadDialogs.loadAltitude(context, source, p.getLatitude(), p.getLongitude());
                JSONArray result = json != null ? json.optJSONArray("result") : null;
                JSONObject first = result != null ? result.optJSONObject(0) : null;
                // The reply must hold result[0].height; anything else is a failure.
                if (first == null || !first.has("height")) {
                    return failure;
                }
                TrackHitArea point = new TrackHitArea(p.getLatitude(), p.getLongitude());
                // Held as a float, so a height keeps about seven significant digits.
                point.altitude = (float) first.getDouble("height");
                located.add(point);
            }
        } catch (IOException | JSONException e) {
            return failure;
        }
        ElevationData data = new ElevationData();
        // Distances along the points are worked out here; segment starts are not recorded.
        data.points = data.computeElevations(located, null);
        // Fewer than two located points is a failure, so nothing is stored.
        if (!data.valid) {
            return failure;
        }
        ContentValues profile = new ContentValues();
        profile.put("itemID", itemId);
        profile.put("itemType", itemType);
        // A negative segment is stored as 0, as findProfileId looks it up.
        profile.put("segment", Math.max(segment, 0));
        profile.put("length", data.distance);
        profile.put("mintAlt", data.minAltitude);
        profile.put("maxtAlt", data.maxAltitude);
        profile.put("gain", data.gain);
        profile.put("loss", data.loss);
        // The source is stored as text, e.g. "2".
        profile.put("source", String.valueOf(ElevationData.MODE_FETCHED));
        // The profile and its values share one transaction, so either all are stored or none.
        database.beginTransaction();
        try {
            long id = database.insert("elevation_profiles", null, profile);
            for (ElevationPoint point : data.points) {
                ContentValues row = new ContentValues();
                row.put("ep_id", id);
                row.put("alts", point.altitude);
                row.put("dists", point.distance);
                database.insert("elevation_alts_and_dists", null, row);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return null;
    }

    /** Hands the stored profile of a track's segment to the callback (null when none is stored). */
    public void updateProfile(long trackId, int segment, kotlin.jvm.functions.Function1<ElevationData, ?> callback) {
        // Runs on the caller's thread and calls back at once, with null when nothing is stored.
        callback.invoke(findProfile(TYPE_TRACK, segment, trackId));
    }

    /** Deletes one stored profile with its values; true if it existed. */
    public boolean deleteById(long profileId) {
        String[] args = {String.valueOf(profileId)};
        database.beginTransaction();
        try {
            // The values go first, then the profile, in one transaction.
            database.delete("elevation_alts_and_dists", "ep_id=?", args);
            int n = database.delete("elevation_profiles", "_id=?", args);
            database.setTransactionSuccessful();
            // Returns after marking success; the finally block still commits.
            return n > 0;
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes a track's stored profiles; true if there were any. */
    public boolean deleteByTrack(long trackId) {
        // Counted before the delete, because removeTrack reports nothing back.
        boolean any = DatabaseUtils.queryNumEntries(database, "elevation_profiles", "itemID=? AND itemType=?",
                new String[]{String.valueOf(trackId), String.valueOf(TYPE_TRACK)}) > 0;
        removeTrack(trackId);
        return any;
    }
}
