/*
 * Keeps map data sets in a SQLite table named mapdatasets and exports selected sets as a JSON
 * file. The constructor opens a writable database through SchemaHelper. queryDataSets turns
 * matching rows into MapDataSetInfo objects. exportToFile looks up each requested id with
 * queryDataSets inside one transaction, then writes the name, and the description when it is
 * non-empty, of each set it finds. listChildren always throws NotImplementedError.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.NotImplementedError;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class MapDataSetStore implements ExportSource, DataSetSource, ListenerRegistry {
    /**
     * Built once in the static block below, holding DataSetDefaults.INSTANCE as its defaults.
     */
    public static final DataSetConfig defaultConfig;
    public final SQLiteDatabase database;

    static {
        DataSetDefaults defaults = DataSetDefaults.INSTANCE;
        DataSetConfig config = new DataSetConfig();
        config.defaults = defaults;
        defaultConfig = config;
    }

    @Override
    public final List listChildren(long parentId) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    public MapDataSetStore(Context ctx) {
        // Opens mapdatasets.db at schema version 1 through the application context, so the store
        // does not reference the passed-in context after construction.
        SQLiteDatabase writableDatabase = new SchemaHelper(Objects.requireNonNull(ctx.getApplicationContext()), "mapdatasets.db", null, 1, (byte) 5).getWritableDatabase();
        this.database = writableDatabase;
    }

    /**
     * Runs selection and selectionArgs against mapdatasets, orders rows by itemType descending,
     * and returns one MapDataSetInfo per row. Any exception is caught, so the caller gets the rows
     * collected before the failure, or an empty list.
     */
    public static ArrayList queryDataSets(MapDataSetStore mapDataSetStore, String selection, String[] selectionArgs, int cntLimit) {
        ArrayList dataSets = new ArrayList();
        try {
            SQLiteDatabase db = mapDataSetStore.database;
            String[] projection = new String[]{"_id", "uuid", "name", "desc", "dataDesc", "time", "isPinned", "cLat", "cLon", "bbox", "parentId", "itemType"};
            Cursor mapDataSets;
            mapDataSets = db.query("mapdatasets", projection, selection, selectionArgs, null, null, "itemType DESC", null);
            Throwable th = null;
            try {
                while (mapDataSets.moveToNext()) {
                    long id = mapDataSets.getLong(mapDataSets.getColumnIndexOrThrow("_id"));
                    String uuid = mapDataSets.getString(mapDataSets.getColumnIndexOrThrow("uuid"));
                    String name = mapDataSets.getString(mapDataSets.getColumnIndexOrThrow("name"));
                    String desc = mapDataSets.getString(mapDataSets.getColumnIndexOrThrow("desc"));
                    String dataDesc = mapDataSets.getString(mapDataSets.getColumnIndexOrThrow("dataDesc"));
                    long time = mapDataSets.getLong(mapDataSets.getColumnIndexOrThrow("time"));
                    Location location = new Location("");
                    int index8 = mapDataSets.getColumnIndexOrThrow("cLat");
                    location.setLatitude(mapDataSets.getDouble(index8));
                    location.setLongitude(mapDataSets.getDouble(mapDataSets.getColumnIndexOrThrow("cLon")));
                    int itemType = mapDataSets.getInt(mapDataSets.getColumnIndexOrThrow("itemType"));
                    // uuid, name and desc must be non-null. A NULL in any of them throws here, the
                    // outer catch ends the scan, and only the earlier rows are returned.
                    MapDataSetInfo mapDataSetInfo = new MapDataSetInfo(id, Objects.requireNonNull(uuid), Objects.requireNonNull(name), Objects.requireNonNull(desc), time, itemType);
                    mapDataSetInfo.dataDesc = dataDesc;
                    mapDataSets.getLong(mapDataSets.getColumnIndexOrThrow("parentId"));
                    dataSets.add(mapDataSetInfo);
                }
            } catch (Throwable th2) {
                // The failure is kept so closeFinally can close the cursor and still let the
                // original throwable propagate.
                th = th2;
                throw th2;
            } finally {
                Closeables.closeFinally(mapDataSets, th);
            }
        } catch (Exception e1) {
            int logTag = Defaults2.logTag;
        }

        return dataSets;
    }

    /**
     * Returns the written file. Ids that match no row are skipped silently. Any failure, including
     * I/O or JSON errors, is rethrown unchecked through sneakyThrow.
     */
    @Override
    public final File exportToFile(Context context, ExportFormat exportFormat, File exportDir, String fileName, long[] ids) {
        try {
            if (fileName == null) {
                Resources resources = context.getResources();
                // With no name given, the default is the localized plural for the id count
                // followed by .atlmds. For example, three ids give the plural text for 3 plus
                // .atlmds.
                fileName = StringFormatter.concat(resources.getQuantityString(R.plurals.map_data_set, ids.length, Integer.valueOf(ids.length)), ".atlmds");
            }
            File dsFile = new File(exportDir, fileName);

            List idsList = ArrayUtils.toList(ids);
            JSONArray dsArr = new JSONArray();
            long[] dataSetIds = ListUtils.toLongArray(idsList);
            ArrayList dataSets1 = new ArrayList();
            SQLiteDatabase db = this.database;
            // All lookups run inside one transaction; endTransaction in the finally block ends it
            // even when a lookup throws.
            db.beginTransaction();
            try {
                int length = dataSetIds.length;

                for (int id = 0; id < length; ++id) {
                    // Each id is queried on its own with _id=?, and firstOrNull yields null when
                    // no row matches. For ids {4, 9} with only 4 stored, one set is exported.
                    MapDataSetInfo ds = (MapDataSetInfo) ListUtils.firstOrNull(queryDataSets(this, "_id=?", new String[]{String.valueOf((Object) Long.valueOf(dataSetIds[id]))}, 12));
                    if (ds != null) {
                        dataSets1.add(ds);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            Iterator ds = dataSets1.iterator();

            while (ds.hasNext()) {
                Object element = ds.next();
                MapDataSetInfo it = (MapDataSetInfo) element;
                JSONObject json = new JSONObject();
                json.put("name", it.name);
                String desc = it.description;
                // An empty description is left out, so that entry carries only name.
                if (desc.length() > 0) {
                    json.put("desc", desc);
                }
                dsArr.put((Object) json);
            }
            // The file content has the shape {"mapDataSets":[{"name":...,"desc":...}]}, in the
            // order of ids.
            JSONObject json = new JSONObject().put("mapDataSets", dsArr);
            if (json != null) {
                String jsonStr = json.toString();
                // writeText replaces any existing file of the same name in exportDir and encodes
                // the text as UTF-8.
                FilesKt.writeText(dsFile, jsonStr, Charsets.UTF_8);
                return dsFile;
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final SQLiteDatabase getDatabase() {
        return database;
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so any Throwable passes through unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
