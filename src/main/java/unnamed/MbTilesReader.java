/*
 * Reads a tile database with a metadata table and a tiles table, and derives its zoom range, tile
 * index range, tile size and extent, all inside the constructor. Metadata rows are read first, and
 * a missing minzoom or maxzoom falls back to the min or max zoom_level in the tiles table. Column
 * and row ranges are then measured only at maxZoom, so maxZoom must be settled before those
 * queries run. One tile is then decoded to fix tileSize, and the extent is computed last from
 * maxZoom, tileSize and the index range.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

/**
 * Nothing is loaded lazily: after construction the fields hold a snapshot, and only database and
 * extent are final.
 */
public final class MbTilesReader {
    /**
     * Stays null unless the bounds metadata has at least four comma-separated parts.
     */
    public BoundingBox boundsBox;
    public long maxTileColumn;
    public long minTileColumn;
    public long maxTileRow;
    public long minTileRow;
    /**
     * Always assigned at the end of the constructor, even when boundsBox stays null.
     */
    public final BoundingBox extent;
    public final SQLiteDatabase database;
    /**
     * Defaults to 256 and is replaced by the probed tile's pixel width when that tile decodes.
     */
    public int tileSize;
    public int minZoom;
    public int maxZoom;
    public String version;
    public String type;
    public String name;
    public String format;
    public String description;
    /**
     * Raw bounds metadata text, kept even when it is too short to build boundsBox.
     */
    public String boundsText;

    /**
     * Opens the file read-only, runs the full read, then closes the database, so afterwards only
     * the computed fields can be used, not database.
     */
    public MbTilesReader(File file) {
        this(openDatabase(file));
        this.database.close();
    }

    /**
     * A null cursor factory and OPEN_READONLY are passed; an open failure propagates as the
     * exception thrown by SQLiteDatabase.openDatabase.
     */
    private static SQLiteDatabase openDatabase(File file) {
        SQLiteDatabase sqLiteDatabase =
                SQLiteDatabase.openDatabase(file.getAbsolutePath(),
                        null, SQLiteDatabase.OPEN_READONLY);
        return sqLiteDatabase;
    }

    /**
     * The caller's database is left open here, so the caller keeps ownership and must close it.
     */
    public MbTilesReader(SQLiteDatabase sqLiteDatabase) {
        // These flags record whether metadata supplied the zooms, so the tiles-table fallback
        // queries run only for a missing value.
        boolean minZoomFound = false;
        boolean maxZoomFound = false;
        this.database = sqLiteDatabase;
        this.tileSize = 256;
        Cursor query = this.database.query("metadata", new String[]{"name", "value"},
                null, null, null, null, null);
        if (query != null) {
            Closeable closeable = query;
            try {
                Cursor cursor = (Cursor) closeable;
                // Each metadata row is handled independently; a repeated key overwrites the
                // earlier value and unknown keys are ignored.
                while (cursor.moveToNext()) {
                    String key =
                            cursor.getString(cursor.getColumnIndex("name"));
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    // Rows with a null name are skipped.
                    if (key != null) {
                        switch (key) {
                            case "bounds":
                                this.boundsText = value;
                                // Splits on commas by hand; leading and inner empty fields are
                                // kept, so ",1,2,3" yields four parts whose empty first part makes
                                // parseDouble throw.
                                Pattern compile = Pattern.compile(",");
                                String bounds = this.boundsText;
                                List parts;
                                Matcher matcher = compile.matcher(bounds);
                                if (!matcher.find()) {
                                    // With no comma the whole text is one part, which is too
                                    // short, so boundsBox stays unset.
                                    parts = CollectionsKt.listOf(bounds.toString());
                                } else {
                                    ArrayList<String> arrayList = new ArrayList<String>(10);
                                    int start = 0;
                                    do {
                                        arrayList.add(bounds.subSequence(start, matcher.start()).toString());
                                        start = matcher.end();
                                    } while (matcher.find());
                                    arrayList.add(bounds.subSequence(start, bounds.length()).toString());
                                    parts = arrayList;
                                }
                                // Drop trailing empty entries
                                List trimmed = CollectionsKt.emptyList();
                                // If every part is empty, trimmed stays the empty list and no box
                                // is built.
                                if (!parts.isEmpty()) {
                                    // Scans back for the last non-empty part; for "1,2,3,4,," it
                                    // stops at index 3, nextIndex() is then 3, and take keeps four
                                    // parts.
                                    ListIterator listIterator = parts.listIterator(parts.size());
                                    while (listIterator.hasPrevious()) {
                                        if (((String) listIterator.previous()).length() != 0) {
                                            trimmed = ListUtils2.take((Iterable) parts, listIterator.nextIndex() + 1);
                                            break;
                                        }
                                    }
                                }
                                String[] strArr = (String[]) ((Collection) trimmed).toArray(new String[0]);
                                // Fewer than four parts leaves boundsBox null; parts past the
                                // fourth are ignored.
                                if (strArr.length >= 4) {
                                    double bound3 = Double.parseDouble(strArr[3]);
                                    double bound2 = Double.parseDouble(strArr[2]);
                                    double bound1 = Double.parseDouble(strArr[1]);
                                    double bound0 = Double.parseDouble(strArr[0]);
                                    // Parts go in reverse order, so "-10,20,30,40" builds
                                    // BoundingBox(40.0, 30.0, 20.0, -10.0).
                                    this.boundsBox = new BoundingBox(bound3, bound2, bound1, bound0);
                                }
                                break;
                            case "version":
                                this.version = value;
                                break;
                            case "description":
                                this.description = value;
                                break;
                            case "minzoom":
                                // parseInt throws NumberFormatException on text such as "3.0",
                                // which aborts the whole constructor.
                                this.minZoom = Integer.parseInt(value);
                                minZoomFound = true;
                                break;
                            case "name":
                                this.name = value;
                                break;
                            case "maxzoom":
                                this.maxZoom = Integer.parseInt(value);
                                maxZoomFound = true;
                                break;
                            case "type":
                                this.type = value;
                                break;
                            case "format":
                                this.format = value;
                                break;
                        }
                    }
                }
            } catch (Throwable error) {
                // Rethrowing inside try with closeFinally in finally hands the cursor and the
                // error to Closeables.closeFinally before the error propagates; on success the
                // cursor is closed just after the block.
                try {
                    throw error;
                } finally {
                    Closeables.closeFinally(closeable, error);
                }
            }
            query.close();
        }
        // Only runs when metadata had no minzoom row.
        if (!minZoomFound) {
            // The aggregate query reads the whole tiles table and yields one row.
            Cursor minZoomQuery = this.database.rawQuery("select min(zoom_level) from tiles",
                    null);
            if (minZoomQuery != null) {
                try {
                    if (minZoomQuery.moveToFirst()) {
                        this.minZoom = minZoomQuery.getInt(0);
                    }
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        Closeables.closeFinally(minZoomQuery, error);
                    }
                }
                minZoomQuery.close();
            }
        }
        // Only runs when metadata had no maxzoom row; the result feeds every range query below.
        if (!maxZoomFound) {
            Cursor maxZoomQuery = this.database.rawQuery("select max(zoom_level) from tiles", null);
            if (maxZoomQuery != null) {
                try {
                    if (maxZoomQuery.moveToFirst()) {
                        this.maxZoom = maxZoomQuery.getInt(0);
                    }
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        Closeables.closeFinally(maxZoomQuery, error);
                    }
                }
                maxZoomQuery.close();
            }
        }
        SQLiteDatabase minColumnDatabase = this.database;
        // The zoom is bound as a string parameter, so the column range comes from maxZoom tiles
        // only; other zooms never affect it.
        String[] minColumnArgs = {String.valueOf(this.maxZoom)};
        Cursor minColumnQuery = minColumnDatabase.rawQuery("select min(tile_column) from tiles where zoom_level=?", minColumnArgs);
        if (minColumnQuery != null) {
            try {
                if (minColumnQuery.moveToFirst()) {
                    this.minTileColumn = minColumnQuery.getLong(0);
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    Closeables.closeFinally(minColumnQuery, error);
                }
            }
            minColumnQuery.close();
        }
        SQLiteDatabase maxColumnDatabase = this.database;
        String[] maxColumnArgs = {String.valueOf(this.maxZoom)};
        Cursor maxColumnQuery = maxColumnDatabase.rawQuery("select max(tile_column) from tiles where zoom_level=?", maxColumnArgs);
        if (maxColumnQuery != null) {
            try {
                if (maxColumnQuery.moveToFirst()) {
                    this.maxTileColumn = maxColumnQuery.getLong(0);
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    Closeables.closeFinally(maxColumnQuery, error);
                }
            }
            maxColumnQuery.close();
        }
        // Tile rows are stored bottom-up; flip them against the tile count at max zoom (row 0 is the
        // last row), so minTileRow is the bottom row of the extent and maxTileRow its top row.
        int tileCount = (int) Math.pow(2.0d, this.maxZoom);
        SQLiteDatabase minRowDatabase = this.database;
        String[] minRowArgs = {String.valueOf(this.maxZoom)};
        // The smallest stored row becomes the largest flipped value, which is why it lands in
        // minTileRow.
        Cursor minRowQuery = minRowDatabase.rawQuery("select min(tile_row) from tiles where zoom_level=?", minRowArgs);
        if (minRowQuery != null) {
            try {
                if (minRowQuery.moveToFirst()) {
                    // With maxZoom 2, tileCount is 4; stored rows 1 to 2 give minTileRow 4-1-1 = 2
                    // and maxTileRow 4-1-2 = 1.
                    this.minTileRow = tileCount - 1 - minRowQuery.getLong(0);
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    Closeables.closeFinally(minRowQuery, error);
                }
            }
            minRowQuery.close();
        }
        SQLiteDatabase maxRowDatabase = this.database;
        String[] maxRowArgs = {String.valueOf(this.maxZoom)};
        Cursor maxRowQuery = maxRowDatabase.rawQuery("select max(tile_row) from tiles where zoom_level=?", maxRowArgs);
        if (maxRowQuery != null) {
            try {
                if (maxRowQuery.moveToFirst()) {
                    this.maxTileRow = tileCount - 1 - maxRowQuery.getLong(0);
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    Closeables.closeFinally(maxRowQuery, error);
                }
            }
            maxRowQuery.close();
        }
        // Probes one tile to learn the real tile size; it uses the column and row found at maxZoom
        // and the zoom maxZoom.
        SQLiteDatabase tileDatabase = this.database;
        long column = this.minTileColumn;
        long row = this.minTileRow;
        int zoom = this.maxZoom;
        // Without tile data, bitmap stays null and tileSize keeps its default.
        byte[] tileData = TileQueries.readTileData(tileDatabase, column, row, zoom);
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which also keeps
        // the default size.
        Bitmap bitmap = tileData == null ? null : BitmapFactory.decodeByteArray(tileData, 0, tileData.length);
        if (bitmap != null) {
            // Only the width is read, so a non-square tile is sized by its width.
            this.tileSize = bitmap.getWidth();
        }
        // Left edge of the leftmost column; with columns 3 to 5 the horizontal edges sit at
        // indexes 3 and 6.
        double minColumnX = TileMath.tileXToLongitude(this.maxZoom, this.tileSize, this.minTileColumn);
        // Adds one to the max column and the bottom row so the extent covers the far edge of the
        // last tile, not its corner.
        double maxColumnX = TileMath.tileXToLongitude(this.maxZoom, this.tileSize, this.maxTileColumn + 1);
        double minRowY = TileMath.tileYToLatitude(this.maxZoom, this.tileSize, this.minTileRow + 1);
        // Arguments follow the same order as the bounds box above, filled from the top row, max
        // column, bottom row and min column edges.
        this.extent = new BoundingBox(TileMath.tileYToLatitude(this.maxZoom, this.tileSize, this.maxTileRow), maxColumnX, minRowY, minColumnX);
    }

}
