/*
 * Checks the view and map overlays that ScreenTileMapView2 draws: scale bar, coordinate grid, goto
 * line and centre-coordinates text. Each test starts from a fresh 512-pixel map centred on 52.52,
 * 13.40 at zoom 12, with tiles served by a TileServer that setUp opens and tearDown closes.
 * pixelAt redraws into a shared bitmap and reads the colour at a geo position, which is how most
 * tests see whether a line was drawn.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;

import com.miberen.mapapp.ScreenTileMapView2;

import de.miberen.tilemapview.tcs.OSMMapnikTileCacheInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tileserver.TileServer;

/** The scale bar, grid, goto and centre overlays drawn by the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapOverlaysTest {
    private static final int RED = 0xffff0000;
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * One bitmap serves every draw; pixelAt clears it first so that earlier draws cannot leave red
     * behind.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
    private TileServer server;
    private ScreenTileMapView2 map;

    @Before
    public void setUp() throws Exception {
        server = new TileServer();
        OSMMapnikTileCacheInfo layer = new OSMMapnikTileCacheInfo();
        layer.baseUrl = server.baseUrl() + "/";
        map = new ScreenTileMapView2(ctx);
        map.initMapView(ctx, ctx.getFilesDir(), layer, null, 52.52, 13.40, 12);
        map.layout(0, 0, 512, 512);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Clears the bitmap, draws the whole map, then projects the geo point to screen pixels and
     * returns that pixel's colour.
     */
    private int pixelAt(double lat, double lon) {
        bitmap.eraseColor(0);
        map.onDraw(new Canvas(bitmap));
        FloatPoint at = map.geoToScreen(lat, lon, new FloatPoint(), true);
        return bitmap.getPixel((int) at.x, (int) at.y);
    }

    /** The bar stands for a round distance and is as long as that distance at the map's scale. */
    @Test
    public void scaleBarShowsARoundDistance() {
        ScaleBarOverlay bar = new ScaleBarOverlay(ctx, 72, 8, 12, 2);
        map.addViewOverlay(bar);
        map.onDraw(new Canvas(bitmap));
        // The drawn bar width times metres per pixel gives the distance the bar stands for.
        double meters = bar.lastBarWidth * map.getMetersPerPixel();
        double pow = Math.pow(10, Math.floor(Math.log10(meters)));
        // For example, 2000 m gives pow 1000 and lead 2; rounding can make 9.96 come out as lead
        // 10, so 10 is accepted too.
        double lead = Math.round(meters / pow);
        assertTrue(lead == 1 || lead == 2 || lead == 5 || lead == 10);
        assertEquals(lead * pow, meters, lead * pow * 0.01);
        // The bar stays at most 128 pixels wide and more than 25 (128 / 5 in integer division), so
        // a 1-2-5 step never shrinks it below a fifth.
        assertTrue(bar.lastBarWidth <= 128 && bar.lastBarWidth > 128 / 5);
    }

    /** A lat/lon grid draws the round meridian through the centre; a UTM grid has no zone line here. */
    @Test
    public void gridDrawsLinesOfItsType() {
        GridOverlay grid = new GridOverlay(ctx, GridType.LATLON);
        grid.painter.linePaint.setColor(RED);
        grid.painter.linePaint.setStrokeWidth(4);
        map.addMapOverlay(grid, OverlayZOrder.GROUND);
        // The meridian at 13.40 runs through the map centre, so a point on it at 52.50 lies on a
        // grid line.
        assertEquals(RED, pixelAt(52.50, 13.40));
        grid.setType(GridType.UTM);
        // UTM zone boundaries lie on multiples of 6 degrees (12 and 18 here), so none of them
        // passes through 13.40.
        assertNotEquals(RED, pixelAt(52.50, 13.40));
    }

    /** A line runs from the own position to the goto target once both are known. */
    @Test
    public void gotoLinksPositionAndTarget() {
        GotoOverlay overlay = new GotoOverlay(ctx, RED, 12);
        map.addOverlay(overlay);
        overlay.targetLocation = location(52.52, 13.44);
        // With only a target set, no line is drawn.
        assertNotEquals(RED, pixelAt(52.52, 13.40));
        overlay.location = location(52.52, 13.36);
        // The own position at 13.36 and the target at 13.44 have 13.40 as their midpoint, so the
        // line crosses the sampled pixel.
        assertEquals(RED, pixelAt(52.52, 13.40));
    }

    /** The text under the centre cross changes with the map's centre. */
    @Test
    public void centreCoordinatesFollowTheMap() {
        map.addViewOverlay(new CenterCoordsOverlay(ctx, (byte) 0));
        map.onDraw(new Canvas(bitmap));
        // The first frame is copied, because the next draw overwrites the shared bitmap.
        Bitmap first = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        map.setCenter(48.0, 11.0);
        map.onDraw(new Canvas(bitmap));
        assertTrue(!first.sameAs(bitmap));
    }

    private static Location location(double lat, double lon) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }
}
