/*
 * Checks that LocationOverlay paints its colour at the screen position of its location. It draws
 * once with no location, expecting no red there. It then draws again after setting a location,
 * expecting red at that spot. The map and a local TileServer are built the same way as in the
 * other overlay tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;

import com.miberen.mapapp.ScreenTileMapView2;

import de.miberen.tilemapview.tcs.OSMMapnikTileCacheInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tileserver.TileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationOverlayTest {
    /** The location is drawn where the fix is; nothing is drawn before a fix. */
    @Test
    public void drawsThePositionOfTheFix() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        try (TileServer server = new TileServer()) {
            OSMMapnikTileCacheInfo layer = new OSMMapnikTileCacheInfo();
            layer.baseUrl = server.baseUrl() + "/";
            ScreenTileMapView2 map = new ScreenTileMapView2(ctx);
            map.initMapView(ctx, ctx.getFilesDir(), layer, null, 52.52, 13.40, 12);
            map.layout(0, 0, 512, 512);
            LocationOverlay overlay = new LocationOverlay(ctx);
            int red = 0xffff0000;
            overlay.setColor(red);
            map.addOverlay(overlay);
            Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            // This first draw happens while the overlay has no location.
            map.onDraw(new Canvas(bitmap));
            // The screen point is computed once and reused, since the map centre does not change
            // between the two draws.
            FloatPoint at = map.geoToScreen(52.51, 13.38, new FloatPoint(), true);
            // Without a location the overlay paints nothing at that point.
            assertNotEquals(red, bitmap.getPixel((int) at.x, (int) at.y));

            Location fix = new Location("gps");
            fix.setLatitude(52.51);
            fix.setLongitude(13.38);
            // The location is assigned straight to the field; the next onDraw picks it up without
            // any other call.
            overlay.location = fix;
            map.onDraw(new Canvas(bitmap));
            // The same bitmap is drawn over again, so the pixel turns red only because of the
            // location.
            assertEquals(red, bitmap.getPixel((int) at.x, (int) at.y));
        }
    }
}
