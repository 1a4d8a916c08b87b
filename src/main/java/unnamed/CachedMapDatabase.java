/*
 * Keeps cached-map records in one SQLite table, opened writable when the single instance is made
 * through HOLDER. insert writes a row stamped with the current time; queryMaps reads matching rows
 * newest first into CachedMapInfo objects, and getById is queryMaps on one _id. Layers are looked
 * up by the stored layer id through LayerManager.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.LayerManager;

import java.util.ArrayList;

/**
 * The stored cached maps: for each, what it was made for ("bbox", "route" or "track", and the
 * item's id), its label, layer, bounds, zoom range, tile count and flags.
 */
public final class CachedMapDatabase {
    public static final SingletonHolder<CachedMapDatabase, Context> HOLDER = new SingletonHolder<>(CachedMapDatabase::new);
    /**
     * queryMaps reads cursor columns by their index in this array, so reordering it breaks the
     * reads; flags and time are stored but not read back.
     */
    private static final String[] COLUMNS = {"_id", "type", "label", "layer_id", "layer_name", "north", "east", "south", "west", "zoom_min", "zoom_max", "tile_count", "ref_id"};

    public final SQLiteDatabase db;

    public CachedMapDatabase(Context context) {
        // The application context keeps the long-lived helper from holding on to an activity;
        // getWritableDatabase creates the file and the table on first open.
        this.db = new SQLiteOpenHelper(context.getApplicationContext(), "cachedmaps.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS cached_maps (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "type TEXT,label TEXT,layer_id INTEGER,layer_name TEXT,north REAL,east REAL,south REAL,west REAL,"
                        + "zoom_min INTEGER,zoom_max INTEGER,tile_count INTEGER,ref_id INTEGER,flags INTEGER,time INTEGER)");
            }

            // The schema is at version 1, so no upgrade steps run.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** The layer the map's tiles come from, or null when that layer is gone. */
    public static TiledMapLayer createLayer(Context context, CachedMapInfo info) {
        return LayerManager.Companion.getInstance(context).getTiledMapLayer(context, info.layerId);
    }

    /** Stores a cached map and returns its row id (-1 when it could not be stored). */
    public static long insert(CachedMapDatabase database, Context context, String type, String label, TiledMapLayer layer, GeoBounds bounds, int zoomMin, int zoomMax, long tileCount, long refId, int flags) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("label", label);
        values.put("layer_id", layer.id);
        values.put("layer_name", layer.name);
        values.put("north", bounds.north);
        values.put("east", bounds.east);
        values.put("south", bounds.south);
        values.put("west", bounds.west);
        values.put("zoom_min", zoomMin);
        values.put("zoom_max", zoomMax);
        values.put("tile_count", tileCount);
        values.put("ref_id", refId);
        values.put("flags", flags);
        // time is the insert moment in milliseconds since the epoch.
        values.put("time", System.currentTimeMillis());
        return database.db.insert("cached_maps", null, values);
    }

    public CachedMapInfo getById(long id) {
        // The id is bound as an argument, not spliced into the SQL; no match gives an empty list
        // and so null.
        ArrayList<CachedMapInfo> maps = queryMaps(this, "_id=?", new String[]{String.valueOf(id)}, 0);
        return maps.isEmpty() ? null : maps.get(0);
    }

    /** The stored maps that match, newest first; defaultsMask marks the arguments left at their defaults. */
    public static ArrayList<CachedMapInfo> queryMaps(CachedMapDatabase database, String where, String[] args, int defaultsMask) {
        ArrayList<CachedMapInfo> list = new ArrayList<>();
        // The cursor is closed when the loop ends or a read throws.
        try (Cursor c = database.db.query("cached_maps", COLUMNS, where, args, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                // The progress fields come from the row: done is 0, total is the tile count
                // (column 11), name is the label (column 2), and running is false; for example, a
                // row with 840 tiles gives 0 of 840.
                CachedMapInfo info = new CachedMapInfo(0, c.getLong(11), c.getString(2), false);
                info.id = c.getLong(0);
                info.type = c.getString(1);
                info.layerId = c.getLong(3);
                info.layerName = c.getString(4);
                GeoBounds bounds = new GeoBounds();
                bounds.north = c.getDouble(5);
                bounds.east = c.getDouble(6);
                bounds.south = c.getDouble(7);
                bounds.west = c.getDouble(8);
                info.bounds = bounds;
                info.zoomMin = c.getInt(9);
                info.zoomMax = c.getInt(10);
                info.tileCount = c.getLong(11);
                info.refId = c.getLong(12);
                list.add(info);
            }
        }
        return list;
    }
}
