/*
 * Stores shapes and folders as rows of the shapes table in an SQLite database and reads them back
 * either as ShapeItem rows or as parsed GeoJSON shape files. queryShapes maps rows to items, and
 * getShape, getChildShapes and getShapes build on it. saveShape writes GeoJSON text, compressed
 * once it reaches the size threshold, with a flag that loadGeoJsonShape reads to reverse the
 * compression. exportToFile loads the first requested shape and hands it to an exporter chosen by
 * format. Several methods catch exceptions and return an empty or partial list, null or -1 instead
 * of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class ShapeRepository implements ExportSource, DatabaseOwner, ListenerRegistry {
    public static final AdapterConfig adapterConfig;

    static {
        // Shared adapter configuration whose strategy is the NotNullStrategy singleton, built once
        // when the class loads.
        NotNullStrategy notNullStrategy = NotNullStrategy.INSTANCE;
        AdapterConfig config = new AdapterConfig();
        config.strategy = notNullStrategy;
        adapterConfig = config;
    }

    public final SQLiteDatabase database;
    public final boolean compressionEnabled;
    public final short compressionThresholdBytes;

    public ShapeRepository(Context context) {
        SchemaHelper helper = new SchemaHelper(
                Objects.requireNonNull(context.getApplicationContext()),
                "shapes.db",
                null,
                2,
                (byte) 9
        );

        // The one writable connection is opened here and used by every method for the repository's
        // lifetime.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.getClass();
        database = db;

        // Compression configuration
        this.compressionEnabled = true;
        // Read by saveShape: for example a 1023-byte GeoJSON payload is stored raw and a 1024-byte
        // one compressed.
        this.compressionThresholdBytes = 1024; // 1 KB

        // Enlarge the CursorWindow size via reflection; failures are ignored
        try {
            // The field is static, so setting it with a null target changes the window size for
            // every cursor in the process, not only this database's.
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.getClass();
            field.setAccessible(true);
            field.set(null, 16 * 1024 * 1024); // 16 MB per window
        } catch (Exception error) {
            int tag = Defaults2.logLevel;
        }
    }

    /**
     * Queries shapes with the given WHERE clause and arguments, ordered by itemType descending so
     * itemType 1 rows come before 0 rows, and maps each row to a ShapeItem. An exception at any
     * row, including a NULL name, ends the loop and returns the items read so far, or an empty
     * list.
     */
    public static ArrayList queryShapes(ShapeRepository repo, String selection, String[] args, int flags) {
        repo.getClass();

        ArrayList result = new ArrayList<>();
        try {
            String[] columns = new String[]{"_id", "uuid", "name", "desc", "time", "isPinned", "cLat", "cLon", "bbox", "parentId", "itemType"};

            try (Cursor cursor = repo.database.query("shapes", columns, selection, args, null, null, "itemType DESC", null)) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));

                    // The stored centre becomes a Location with an empty provider name.
                    Location c = new Location("");
                    c.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("cLat")));
                    c.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("cLon")));

                    int itemTypeRaw = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
                    // Only itemType 1 counts as a folder; any other value is a plain shape.
                    boolean isFolder = itemTypeRaw == 1;

                    // A NULL name throws here; the catch below then ends the whole query.
                    ShapeItem item = new ShapeItem(id, time, Objects.requireNonNull(name), desc, isFolder);
                    item.location = c;
                    item.uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
                    item.isFolder = isFolder;
                    item.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("parentId"));
                    // Any positive isPinned value counts as pinned.
                    item.isPinned = cursor.getInt(cursor.getColumnIndexOrThrow("isPinned")) > 0;

                    result.add(item);
                }
            }
        } catch (Exception error) {
            int tag = Defaults2.logLevel;
        }

        return result;
    }

    @Override
    public final List getChildShapes(long folderId) {
        // Rows whose parentId equals the folder id, bound as a string argument.
        return queryShapes(this, "parentId =?", new String[]{String.valueOf(folderId)}, 8);
    }

    @Override
    public final File exportToFile(Context context, ExportFormat format, File destDir, String fileName, long[] shapeIds) {
        context.getClass();
        format.getClass();
        destDir.getClass();
        shapeIds.getClass();

        // Only the first id in shapeIds is exported; null is returned when the array is empty, the
        // row is missing or its GeoJSON cannot be loaded.
        Long packed = ArrayUtils.firstOrNull(shapeIds);
        if (packed == null) {
            return null;
        }

        long shapeId = packed.longValue();
        if (getShape(shapeId) == null) {
            return null;
        }

        String fullName = ExportFileNames.nameWithFormat(fileName, format);
        // The output file sits in destDir under the name ExportFileNames.nameWithFormat builds
        // from fileName and the format.
        File outFile = new File(destDir, fullName);

        ShapeFile shapeFile = loadGeoJsonShape(context, shapeId);
        if (shapeFile == null) {
            return null;
        }

        ShapeExporter exporter;
        // Chosen by the enum's ordinal, so reordering ExportFormat's constants changes which
        // exporter runs.
        switch (format.ordinal()) {
            case 1:
                exporter = new UnusedMarker((byte) 29);
                break;
            default:
                exporter = new FallbackExporter((byte) 23);
                break;
        }

        return exporter.export(context, outFile, shapeFile);
    }

    @Override
    public final SQLiteDatabase getDatabase() {
        return database;
    }

    public final long createShape(Context context, String folderName) {
        // Inserts a folder row (itemType 1) with a new random UUID and the current time, and
        // returns its row id, or -1 if the insert throws.
        folderName.getClass();
        try {
            SQLiteDatabase db = this.database;

            ContentValues values = new ContentValues();
            values.put("uuid", UUID.randomUUID().toString());
            values.put("name", folderName);
            values.put("time", Long.valueOf(System.currentTimeMillis()));
            values.put("itemType", Integer.valueOf(1));

            return db.insertOrThrow("shapes", "name", values);
        } catch (Exception error) {
            int tag = Defaults2.logLevel;
            return -1L;
        }
    }

    public final void deleteThumbnails(ArrayList shapeIds) {
        // An empty list returns before any transaction is opened.
        if (shapeIds.isEmpty()) {
            return;
        }

        SQLiteDatabase db = this.database;
        // All deletes run in one transaction: if any throws, including a ClassCastException for a
        // non-Number element, none of them commit.
        db.beginTransaction();
        try {
            Iterator iterator = shapeIds.iterator();
            while (iterator.hasNext()) {
                Number id = (Number) iterator.next();
                db.delete(
                        "shape_thumbs",
                        "shapeId=?",
                        new String[]{String.valueOf(id.longValue())}
                );
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the row's blob, inflates it with MathUtils.decompress when the compressed flag is set,
     * decodes it as UTF-8, parses it with GeoJsonLoader and attaches the item from getShape.
     * Returns null when no row matches or memory runs out; a JSON error becomes
     * IllegalStateException, a NULL blob throws NullPointerException, and other exceptions
     * propagate.
     */
    public final ShapeFile loadGeoJsonShape(Context context, long shapeId) {
        context.getClass();
        try {
            // Fetched before the blob query; it may be null and is then attached as null.
            ShapeItem item = getShape(shapeId);
            try (Cursor cursor = this.database.query(
                    "shapes",
                    new String[]{"_id", "compressed", "geojson_blob"},
                    "_id=?",
                    new String[]{String.valueOf(shapeId)},
                    null,
                    null,
                    null,
                    null
            )) {
                if (!cursor.moveToFirst()) {
                    return null;
                }

                // Must match how saveShape wrote the row: a flag of 1 means the blob went through
                // MathUtils.compress.
                boolean compressed = cursor.getInt(cursor.getColumnIndexOrThrow("compressed")) > 0;
                byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("geojson_blob"));
                blob.getClass();

                String jsonString;
                if (compressed) {
                    byte[] jsonBytes = MathUtils.decompress(blob);
                    jsonString = new String(jsonBytes, java.nio.charset.StandardCharsets.UTF_8);
                } else {
                    jsonString = new String(blob, java.nio.charset.StandardCharsets.UTF_8);
                }

                ShapeFile shapeFile;
                try {
                    shapeFile = GeoJsonLoader.parseGeoJson(new GeoJsonLoader(context), context, jsonString, 12);
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                shapeFile.shapeItem = item;
                return shapeFile;
            }
        } catch (OutOfMemoryError oom) {
            // A blob too large to decode or parse yields null rather than propagating the error.
            int tag = Defaults2.logLevel;
            return null;
        }
    }

    public final ShapeItem getShape(long shapeId) {
        // The first row with this _id, or null when none matches or the query failed, since
        // queryShapes then returns an empty list.
        return (ShapeItem) ListUtils2.firstOrNull(queryShapes(this, "_id =?", new String[]{String.valueOf(shapeId)}, 12));
    }

    public final ArrayList getShapes(long[] shapeIds) {
        shapeIds.getClass();

        ArrayList result = new ArrayList<>();
        SQLiteDatabase db = this.database;
        // Ids with no row are skipped, so the result can be shorter than shapeIds; an exception
        // mid-loop is swallowed, the transaction still commits and the items found so far are
        // returned.
        db.beginTransaction();
        try {
            try {
                for (long id : shapeIds) {
                    ShapeItem item = getShape(id);
                    if (item != null) {
                        result.add(item);
                    }
                }
            } catch (Exception error) {
                int tag = Defaults2.logLevel;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    public final long countShapes() {
        try {
            // Counts every row, folders included; -1 signals a failure, never a count.
            return this.database.compileStatement("SELECT COUNT(_id) FROM shapes").simpleQueryForLong();
        } catch (Exception error) {
            int tag = Defaults2.logLevel;
            return -1L;
        }
    }

    public final long saveShape(ShapeFile shapeFile, String name, String desc) {
        shapeFile.getClass();
        name.getClass();

        // Serialises the shape to GeoJSON and stores name, optional description, current time, the
        // bounding-box centre and bbox string, and the GeoJSON bytes raw or compressed; returns
        // the id from insert, which is -1 on failure rather than an exception.
        String geoJsonText = shapeFile.toGeoJson().toString();
        geoJsonText.getClass();

        BoundingBox bbox = shapeFile.boundingBox();

        ContentValues values = new ContentValues();
        values.put("uuid", UUID.randomUUID().toString());
        values.put("name", name);
        // A null description leaves the column out of the insert.
        if (desc != null) {
            values.put("desc", desc);
        }

        values.put("time", Long.valueOf(System.currentTimeMillis()));

        GeoPoint2 center = BoundingBox.centerOf(bbox);
        values.put("cLat", Double.valueOf(center.getLatitude()));
        values.put("cLon", Double.valueOf(center.getLongitude()));
        values.put("bbox", bbox.toBboxString());

        byte[] geoJsonBytes = geoJsonText.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        geoJsonBytes.getClass();

        // Only payloads at or above the threshold are stored compressed
        boolean didCompress = compressionEnabled
                && (long) geoJsonBytes.length >= compressionThresholdBytes;

        if (didCompress) {
            byte[] compressedBytes = MathUtils.compress(geoJsonBytes);
            values.put("geojson_blob", compressedBytes);
        } else {
            values.put("geojson_blob", geoJsonBytes);
        }

        // loadGeoJsonShape reads this flag to decide whether to decompress.
        values.put("compressed", Integer.valueOf(didCompress ? 1 : 0));
        return database.insert("shapes", "name", values);
    }

    public final void updatePinned(ShapeItem shapeItem) {
        ContentValues values = new ContentValues();
        // Only isPinned is written, for the row with this item's id; if no row has that id,
        // nothing changes.
        values.put("isPinned", Boolean.valueOf(shapeItem.isPinned));
        String[] args = new String[]{String.valueOf(shapeItem.id)};
        database.update("shapes", values, "_id=?", args);
    }

    /** The one shapes store, made from the application context. */
    public static final SingletonHolder<ShapeRepository, Context> HOLDER = new SingletonHolder<>(ShapeRepository::new);
}
