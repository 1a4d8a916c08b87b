/*
 * Saves a two-point route in the routes database, then draws a map over a local tile server with a
 * route overlay holding that route, and checks pixels in the rendered bitmap. The overlay is given
 * route ids, so the route must be stored before addRoutes is called. The map is initialised and
 * laid out before drawing, so geoToScreen and onDraw work on the same 512 by 512 view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.miberen.mapapp.ScreenTileMapView2;

import de.miberen.tilemapview.tcs.OSMMapnikTileCacheInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tileserver.TileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteOverlayTest {
    /** A stored route added by its id is drawn as a line on the map; an unknown id adds nothing. */
    @Test
    public void drawsTheAddedRouteFromTheRoutesDatabase() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Both points share longitude 13.41, so the route is a vertical segment whose middle is
        // 52.52, 13.41.
        List<GeoPoint2> list = new ArrayList<>(Arrays.asList(new GeoPoint2(52.51, 13.41), new GeoPoint2(52.53, 13.41)));
        long id = RouteDatabase.holder.getInstance(ctx)
                .saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(list), list, null));

        try (TileServer server = new TileServer()) {
            OSMMapnikTileCacheInfo layer = new OSMMapnikTileCacheInfo();
            layer.baseUrl = server.baseUrl() + "/";
            ScreenTileMapView2 map = new ScreenTileMapView2(ctx);
            map.initMapView(ctx, ctx.getFilesDir(), layer, null, 52.52, 13.40, 12);
            map.layout(0, 0, 512, 512);
            int green = 0xff00ff00;
            RouteOverlay overlay = new RouteOverlay(ctx, green, 6f);
            // id + 100 names no stored route and is dropped, as the next assertion shows.
            overlay.addRoutes(new long[]{id, id + 100});
            assertEquals(List.of(id), overlay.getRouteIds());
            map.addOverlay(overlay);
            Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            map.onDraw(new Canvas(bitmap));

            FloatPoint middle = map.geoToScreen(52.52, 13.41, new FloatPoint(), true);
            assertEquals(green, bitmap.getPixel((int) middle.x, (int) middle.y));
            // A point 30 pixels east of a 6-pixel-wide vertical line lies off the stroke.
            assertNotEquals(green, bitmap.getPixel((int) middle.x + 30, (int) middle.y));
        }
    }
}
