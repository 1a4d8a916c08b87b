package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Tile reads from an MBTiles database.
 */
public final class TileQueries {
    private TileQueries() {
    }

    /** The stored image of tile (column, row counted from the top, zoom), or null. */
    public static byte[] readTileData(SQLiteDatabase db, long column, long row, int zoom) {
        try (Cursor c = db.rawQuery("select tile_data from tiles where zoom_level=? and tile_column=? and tile_row=?",
                new String[]{String.valueOf(zoom), String.valueOf(column), String.valueOf(TileMath.tmsRow(zoom, row))})) {
            // The cursor is closed by try-with-resources, and only the first matching row is read.
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }
}
