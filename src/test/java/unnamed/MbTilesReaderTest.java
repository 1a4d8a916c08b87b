/*
 * Checks how MbTilesReader reads an MBTiles SQLite file that it has not written itself. It should
 * find the zoom range, the tile rows, the tile size taken from a stored PNG, and the covered
 * extent. The tests build the database by hand with the metadata and tiles tables and 512-pixel
 * PNG tiles, then open it with the reader.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MbTilesReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void topLeftTileStoredBottomUpGivesRowZeroAndTheNorthWestQuarter() throws Exception {
        File file = tmp.newFile("t.mbtiles");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)");
        db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 512-pixel tile, so the tile size has to come from the image rather than from a 256
        // default.
        Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues tile = new ContentValues();
        tile.put("zoom_level", 1);
        tile.put("tile_column", 0);
        // MBTiles counts rows from the bottom; at zoom 1 there are 2 rows, so stored row 1 is 2 -
        // 1 - 1 = 0 counted from the top.
        tile.put("tile_row", 1);
        tile.put("tile_data", png.toByteArray());
        db.insert("tiles", null, tile);
        db.close();

        MbTilesReader reader = new MbTilesReader(file);
        assertEquals(1, reader.maxZoom);
        assertEquals(0L, reader.minTileRow);
        assertEquals(0L, reader.maxTileRow);
        assertEquals(512, reader.tileSize);
        // 85.0511 is the Web Mercator latitude limit, so the extent covers the north-west quarter:
        // from the pole limit down to the equator, and from -180 to 0.
        assertEquals(85.0511, reader.extent.north, 1e-4);
        assertEquals(0.0, reader.extent.south, 1e-9);
        assertEquals(-180.0, reader.extent.west, 1e-9);
        assertEquals(0.0, reader.extent.east, 1e-9);
    }

    @Test
    public void tileSizeIsProbedAtTheMaxZoomOfASetOfTwoZooms() throws Exception {
        File file = tmp.newFile("z.mbtiles");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)");
        db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The loop stores tile (0, 0) at zoom 0 and tile (1, 0) at zoom 1, leaving the metadata
        // table empty, so every value comes from the tiles table.
        for (int z = 0; z < 2; z++) {
            db.execSQL("INSERT INTO tiles VALUES (?, ?, 0, ?)", new Object[]{z, z, png.toByteArray()});
        }
        db.close();
        assertEquals(512, new MbTilesReader(file).tileSize);
    }
}
