/*
 * Stores measurements, named routes of points, in the measurements table of an SQLite file,
 * measurements.db. Saving turns a record into ContentValues, feeding its points through a line
 * shape to get a centre and a JSON form. Reading queries rows, parses each points_json back with a
 * GeoJSON loader and rebuilds the records. Export writes the first requested measurement to a
 * file, and counting returns -1 on failure. The writable database opened once in the constructor
 * serves the query and count paths, and HOLDER keeps one instance per process.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class WaypointStore implements ExportSource, DatabaseProvider {
    public final Context context;
    public final SQLiteDatabase database;

    public static final ConverterHolder CONVERTER;

    public WaypointStore(Context context) {
        // Only the application context is kept, so the long-lived store does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
        // Opens or creates the database at schema version 1 and takes a writable handle. This can
        // do disk I/O on the calling thread.
        SQLiteDatabase db = new SchemaHelper(this.context, "measurements.db", null, 1, (byte) 6)
                .getWritableDatabase();
        Objects.requireNonNull(db);
        this.database = db;
    }

    public ContentValues toContentValues(MeasurementRecord measurement) {
        // The points go through a LineShape so that its bounds give the stored centre and its
        // toJson gives points_json.
        LineShape routeBuilder = new LineShape(this.context, -1L, new GeometryFactory(this.context, (byte) 1));
        final List points = measurement.points;
        for (final Object point : points) {
            routeBuilder.addPoint((GeoPoint) point);
        }

        ContentValues values = new ContentValues();
        values.put("name", measurement.name);
        values.put("desc", measurement.desc);
        values.put("type", measurement.type);
        // time records the moment of saving, not a value taken from the record.
        long currentTime = System.currentTimeMillis();
        values.put("time", currentTime);
        values.put("centerLat", BoundingBox.centerOf(routeBuilder.bounds).getLatitude());
        values.put("centerLon", BoundingBox.centerOf(routeBuilder.bounds).getLongitude());
        values.put("zoom", measurement.zoom);

        values.put("points_json", routeBuilder.toJson().toString());
        return values;
    }

    @Override
    public File exportToFile(Context context, ExportFormat format, File outputDir, String filename, long[] measurementIds) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(format);
        Objects.requireNonNull(outputDir);
        Objects.requireNonNull(measurementIds);
        // Only the first id is exported. An empty array throws ArrayIndexOutOfBoundsException, and
        // an id with no row returns null without writing.
        MeasurementRecord measurement = getMeasurementById(measurementIds[0]);
        if (measurement != null) {
            ExportWriter writer = new ExportWriter((byte) 3);
            // filename must be non-null, because concat on null throws.
            String fileName = filename.concat("");
            File outputFile = new File(outputDir, fileName);

            // The writer gets a one-element list holding the record.
            writer.write(context, outputFile, ListUtils.listOf(measurement), null);
            return outputFile;
        } else {
            return null;
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    public MeasurementRecord getMeasurementById(long id) {
        String[] args = new String[]{String.valueOf(id)};
        // The id is bound as a parameter rather than placed into the SQL string. firstOrNull
        // returns null when no row matches.
        ArrayList list = queryMeasurements("_id = ?", args);
        return (MeasurementRecord) ListUtils2.firstOrNull(list);
    }

    public ArrayList queryMeasurements(String selection, String[] args) {
        ArrayList results = new ArrayList();
        GeoJsonLoader converter = new GeoJsonLoader(this.context);
        String[] columns = new String[]{"_id", "name", "desc", "time", "type"
                , "centerLat", "centerLon", "zoom", "points_json"};
        SQLiteDatabase db = this.database;
        Closeable err = (Closeable) db.query("measurements", columns, selection, args, null, null, "");
        try {
            Cursor cursor = (Cursor) err;
            // For each row, points_json is parsed back into a shape file. The first feature is
            // cast to LineShape, and its path points become the record's points.
            while (cursor.moveToNext()) {
                String jsonString = cursor.getString(cursor.getColumnIndexOrThrow("points_json"));
                jsonString.getClass();
                ShapeFile response;
                try {
                    response = GeoJsonLoader.parseGeoJson(converter, this.context, jsonString, 12);
                } catch (org.json.JSONException e) {
                    // Malformed JSON becomes an IllegalStateException, which aborts the whole
                    // query and discards rows already read.
                    throw new IllegalStateException(e);
                }
                LineShape routeBuilder = (LineShape) ListUtils2.firstElement(response.features);
                ArrayList points = routeBuilder.pathData.points;
                // name must be non-null in the row, while desc is passed through as read.
                results.add(new MeasurementRecord(cursor.getLong(cursor.getColumnIndexOrThrow
                        ("_id")), Objects.requireNonNull(cursor.getString(cursor.getColumnIndexOrThrow("name"))),
                        cursor.getString(cursor.getColumnIndexOrThrow("desc")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("time")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        cursor.getDouble(cursor.getColumnIndexOrThrow("centerLat")),
                        cursor.getDouble(cursor.getColumnIndexOrThrow("centerLon")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("zoom")),
                        points));
            }
        } catch (Throwable e) {
            // On any failure the cursor is closed with the error attached and the error is
            // rethrown. On success it is closed once, after the loop.
            try {
                throw e;
            } finally {
                Closeables.closeFinally(err, e);
            }
        }
        Closeables.closeFinally(err, null);
        return results;
    }

    public long countMeasurements() {
        // Counts every row. Any exception, such as a missing table, returns -1, so callers must
        // treat a negative count as failure.
        String using = "SELECT COUNT(_id) FROM measurements";

        try {
            SQLiteDatabase db = this.database;
            SQLiteStatement statement = db.compileStatement(using);
            return statement.simpleQueryForLong();
        } catch (Exception e) {
            int logTag = Defaults2.TAG;
            return -1;
        }
    }

    static {
        // CONVERTER is created once at class load and holds the default converter kind.
        ConverterKind kind = ConverterKind.DEFAULT;
        ConverterHolder holder = new ConverterHolder();
        holder.kind = kind;
        CONVERTER = holder;
    }

    /** The one store of the process, made on first use. */
    public static final SingletonHolder<WaypointStore, Context> HOLDER = new SingletonHolder<>(WaypointStore::new);
}
