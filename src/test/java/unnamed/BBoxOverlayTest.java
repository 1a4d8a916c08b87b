/*
 * Checks that a BBoxOverlay learns its box only when the map draws it. The box should span the map
 * area inside the overlay's frame. The map is 512 by 512 pixels, centred on 52.52, 13.40 at zoom
 * 12, and its tile layer points at a local TileServer that try-with-resources closes. The box's
 * north-west corner must match the geo position of pixel (64, 64), and its middle must match the
 * map centre.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.BBox84;

import de.miberen.tilemapview.tcs.OSMMapnikTileCacheInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tileserver.TileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BBoxOverlayTest {
    /** The picked box is the map area inside the frame, centred on the map's centre. */
    @Test
    public void givesTheAreaInsideTheFrame() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        try (TileServer server = new TileServer()) {
            OSMMapnikTileCacheInfo layer = new OSMMapnikTileCacheInfo();
            layer.baseUrl = server.baseUrl() + "/";
            ScreenTileMapView2 map = new ScreenTileMapView2(ctx);
            map.initMapView(ctx, ctx.getFilesDir(), layer, null, 52.52, 13.40, 12);
            map.layout(0, 0, 512, 512);
            BBoxOverlay overlay = new BBoxOverlay(64, 0x66000000, 0xff3333cc, 2f);
            // No box exists before the overlay has been drawn, so getBox starts out null.
            assertNull(overlay.getBox());
            map.addOverlay(overlay);
            // This single draw is what fills the box; the bitmap only supplies a canvas of the
            // view's size.
            map.onDraw(new Canvas(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)));

            BBox84 box = overlay.getBox();
            // Pixel 64 from the left and top edges matches the 64 passed to the overlay, so the
            // box's north-west corner is expected there.
            GeoPoint2 corner = map.screenToGeo(64, 64, null);
            assertEquals(corner.getLatitude(), box.north, 1e-6);
            assertEquals(corner.getLongitude(), box.west, 1e-6);
            // Latitude gets a looser tolerance than longitude: Mercator stretches north of the
            // centre more than south, so the mean of north and south drifts off 52.52, while
            // longitude stays linear.
            assertEquals(52.52, (box.north + box.south) / 2, 0.01);
            assertEquals(13.40, (box.east + box.west) / 2, 1e-6);
        }
    }
}
