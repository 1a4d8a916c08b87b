/*
 * Renders a map over a local tile server with a WaypointOverlay holding one waypoint. It checks
 * that the waypoint's screen position is painted in the app's blue colour and that the map centre
 * is not.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

import de.miberen.tilemapview.tcs.OSMMapnikTileCacheInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tileserver.TileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaypointOverlayTest {
    @Test
    public void drawsEachWaypointAtItsPlaceOnTheMap() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        try (TileServer server = new TileServer()) {
            OSMMapnikTileCacheInfo layer = new OSMMapnikTileCacheInfo();
            layer.baseUrl = server.baseUrl() + "/";
            ScreenTileMapView2 map = new ScreenTileMapView2(ctx);
            map.initMapView(ctx, ctx.getFilesDir(), layer, null, 52.52, 13.40, 12);
            // Layout gives the view its 512 by 512 size, so the map centre at 52.52, 13.40 falls
            // on pixel 256, 256.
            map.layout(0, 0, 512, 512);

            WaypointOverlay overlay = new WaypointOverlay(ctx, 12f);
            overlay.addWaypoint(new Waypoint(52.53, 13.42, 0L, "A"));
            map.addOverlay(overlay);
            Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            map.onDraw(new Canvas(bitmap));

            // geoToScreen maps the waypoint's latitude and longitude into the same view
            // coordinates that onDraw used.
            FloatPoint at = map.geoToScreen(52.53, 13.42, new FloatPoint(), true);
            int blue = ctx.getColor(R.color.blue_miberen);
            assertEquals(blue, bitmap.getPixel((int) at.x, (int) at.y));
            // The centre pixel shows the map centre, away from the waypoint at 52.53, 13.42.
            assertNotEquals(blue, bitmap.getPixel(256, 256));
        }
    }
}
