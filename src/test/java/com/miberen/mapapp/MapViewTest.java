/*
 * Tests the tile map view on its own in Robolectric, with a Mapnik layer pointed at a local
 * TileServer. mapView builds and lays out a 512 × 512 view around 52.52 N, 13.40 E. drawLoaded
 * redraws the view until no request is pending and no sampled pixel is transparent, and tile()
 * turns a point and a zoom into the request path the server should log. The tests check which
 * tiles are requested and cached, that cached tiles still draw after the server is closed, that an
 * undecodable cache file is fetched again, and how drags, pinches and two-finger turns change
 * zoom, centre and rotation.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import de.miberen.tilemapview.GroundResolution;
import de.miberen.tilemapview.tcs.OSMMapnikTileCacheInfo;
import de.miberen.tilemapview.tcs.OSMOpenSeaMapTiledOverlayTileCacheInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tileserver.TileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewTest {
    private static final double LAT = 52.52;
    private static final double LON = 13.40;

    /**
     * These layers' tiles are expected under ctx.getCacheDir(), as the cache checks below show.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private TileServer server;
    private OSMMapnikTileCacheInfo layer;

    @Before
    public void startServer() throws Exception {
        server = new TileServer();
        layer = new OSMMapnikTileCacheInfo();
        // The trailing "/" makes request paths begin at the zoom, as tile() builds them.
        layer.baseUrl = server.baseUrl() + "/";
    }

    @After
    public void stopServer() {
        server.close();
    }

    private ScreenTileMapView2 mapView(int zoom) {
        // Each call makes a new view over the shared layer object; layout gives it the 512 × 512
        // size that drawLoaded and covered assume.
        ScreenTileMapView2 view = new ScreenTileMapView2(ctx);
        view.initMapView(ctx, ctx.getFilesDir(), layer, null, LAT, LON, zoom);
        view.layout(0, 0, 512, 512);
        return view;
    }

    /** Draws the view until every part of it shows a tile (at most 10 s). */
    private static Bitmap drawLoaded(ScreenTileMapView2 view) throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        // The 10 s deadline on the uptime clock is checked after each pass, so at least one draw
        // always happens.
        long end = SystemClock.uptimeMillis() + 10_000;
        do {
            // Clearing to transparent 0 before each draw lets covered() tell drawn pixels from
            // gaps by alpha alone.
            bitmap.eraseColor(0);
            view.onDraw(new Canvas(bitmap));
            if (view.getPendingRequestsCount() == 0 && covered(bitmap)) {
                // once more: tiles that came in during the last draw
                bitmap.eraseColor(0);
                view.onDraw(new Canvas(bitmap));
                return bitmap;
            }
            Thread.sleep(50);
        } while (SystemClock.uptimeMillis() < end);
        // The failure message lists what was still pending when time ran out.
        throw new AssertionError("tiles not drawn, pending " + view.getPendingRequests());
    }

    private static boolean covered(Bitmap bitmap) {
        // Samples one pixel in every 8 × 8 block, 4096 in all; any pixel whose top byte (alpha,
        // after >>> 24) is 0 counts as a gap.
        for (int y = 0; y < 512; y += 8) {
            for (int x = 0; x < 512; x += 8) {
                if (bitmap.getPixel(x, y) >>> 24 == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String tile(int zoom, double lon, double lat) {
        // The (int) casts drop the fraction of the tile coordinates; for 13.40 E, 52.52 N at zoom
        // 11 this gives "/11/1100/671.png".
        return "/" + zoom + "/" + (int) GroundResolution.lonToTile(lon, zoom, 256) + "/"
                + (int) GroundResolution.latToTile(lat, zoom, 256) + ".png";
    }

    @Test
    public void drawsTheTilesOfItsCentreZoomAndOverlayAndDrawsThemFromTheCacheWithTheServerGone() throws Exception {
        OSMOpenSeaMapTiledOverlayTileCacheInfo seaMarks = new OSMOpenSeaMapTiledOverlayTileCacheInfo();
        seaMarks.baseUrl = server.baseUrl() + "/sea/";
        ScreenTileMapView2 view = mapView(11);
        view.setTiledOverlay(seaMarks);
        Bitmap online = drawLoaded(view);
        String centre = tile(11, LON, LAT);
        // Both the base tile and the overlay tile of the centre must be requested; the overlay's
        // URL puts its requests under "/sea".
        assertTrue(server.requests.toString(), server.requests.contains(centre));
        assertTrue(server.requests.toString(), server.requests.contains("/sea" + centre));
        // layers that may not be bulk downloaded keep their tiles in the app's internal cache
        assertTrue(new File(ctx.getCacheDir(), "tilecache/OsmMapnik" + centre).isFile());
        assertTrue(new File(ctx.getCacheDir(), "tilecache/osmOpenSea" + centre).isFile());

        // With the server closed, a fresh view over the same layers must draw pixel for pixel what
        // the online view drew, so every tile shown comes from the cache.
        server.close();
        ScreenTileMapView2 offline = mapView(11);
        offline.setTiledOverlay(seaMarks);
        assertTrue(drawLoaded(offline).sameAs(online));
    }

    @Test
    public void aCorruptCachedTileIsFetchedFromTheServerInTheSameLoad() throws Exception {
        String centre = tile(11, LON, LAT);
        File cached = new File(ctx.getCacheDir(), "tilecache/OsmMapnik" + centre);
        cached.getParentFile().mkdirs();
        // Three bytes that no decoder reads as an image take the place of the centre tile in the
        // cache.
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        // One draw starts the load; no further draws are made while the test waits.
        mapView(11).onDraw(new Canvas(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)));
        // Polls up to 100 times, 50 ms apart (about 5 s), until the file decodes, which happens
        // once a fetched tile has replaced it.
        for (int i = 0; i < 100 && BitmapFactory.decodeFile(cached.getPath()) == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(server.requests.toString(), server.requests.contains(centre));
        assertTrue(BitmapFactory.decodeFile(cached.getPath()) != null);
    }

    @Test
    public void zoomingAndPanningChangeTheTilesAskedFor() throws Exception {
        ScreenTileMapView2 view = mapView(10);
        drawLoaded(view);
        // At zoom 10 the zoom-11 centre tile must not have been requested, so the request checked
        // below comes from zooming.
        assertFalse(server.requests.contains(tile(11, LON, LAT)));

        assertTrue(view.zoomIn(null));
        // 500 ms of looper time let the zoom step finish before the level is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(11, view.getZoomLevel());
        drawLoaded(view);
        assertTrue(server.requests.toString(), server.requests.contains(tile(11, LON, LAT)));

        // a drag of one tile width to the left brings the next column east to the centre
        long t = SystemClock.uptimeMillis();
        // The finger moves from x 400 to 144 in two steps of 128 px, 256 px in all, one tile
        // width; east = LON + 256 × 360 / 524 288 ≈ 13.576, in column 1101 instead of 1100.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 256, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 272, 256, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 144, 256, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 144, 256, 0));
        drawLoaded(view);
        double east = LON + 256 * 360.0 / (256 << 11);
        String next = tile(11, east, LAT);
        // Guards the check below: the shifted point must really fall in another tile.
        assertFalse(next.equals(tile(11, LON, LAT)));
        assertTrue(server.requests.toString(), server.requests.contains(next));

        // spreading two fingers to twice their distance zooms in one level
        view.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_DOWN, 206, 256, 0));
        // The first finger went down at 206 = 256 − 50; the second pointer now joins, with 1 << 8
        // setting pointer index 1 in the action. Half distances 50, 75 and 100 take the gap
        // between the fingers from 100 to 200 px, so zoom 11 becomes 12.
        view.onTouchEvent(fingers(t, 1050, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 50, 0));
        view.onTouchEvent(fingers(t, 1100, MotionEvent.ACTION_MOVE, 75, 0));
        view.onTouchEvent(fingers(t, 1150, MotionEvent.ACTION_MOVE, 100, 0));
        view.onTouchEvent(fingers(t, 1200, MotionEvent.ACTION_POINTER_UP | 1 << 8, 100, 0));
        // The last finger lifts at 156 = 256 − 100, where fingers() left pointer 0.
        view.onTouchEvent(MotionEvent.obtain(t, t + 1250, MotionEvent.ACTION_UP, 156, 256, 0));
        assertEquals(12, view.getZoomLevel());
        drawLoaded(view);
        // After the pinch, the centre's column at zoom 12 is 2202 for the east longitude.
        assertTrue(server.requests.toString(), server.requests.contains(tile(12, east, LAT)));

        // turning two fingers turns the map once the turn passes 5 degrees
        view.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_DOWN, 156, 256, 0));
        // The fingers stay 200 px apart while their line turns from 0 to 10 to 30 degrees about
        // (256, 256).
        view.onTouchEvent(fingers(t, 2050, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100, 0));
        view.onTouchEvent(fingers(t, 2100, MotionEvent.ACTION_MOVE, 100, 10));
        view.onTouchEvent(fingers(t, 2150, MotionEvent.ACTION_MOVE, 100, 30));
        view.onTouchEvent(fingers(t, 2200, MotionEvent.ACTION_POINTER_UP | 1 << 8, 100, 30));
        // The expected 20 degrees is the turn between the 10-degree and the 30-degree move; the
        // zoom must stay 12 because the gap between the fingers never changes.
        assertEquals(20, view.getMapRotation(), 0.01);
        assertEquals(12, view.getZoomLevel());
    }

    /** Two fingers halfDistance from the view's centre, on a line turned by degrees clockwise. */
    private static MotionEvent fingers(long downTime, long after, int action, float halfDistance, double degrees) {
        // Pointer 0 goes on the minus side of the centre and pointer 1 on the plus side.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            float sign = i == 0 ? -1 : 1;
            // Screen y grows downward, so a positive angle turns the line clockwise on screen; at
            // 0 degrees the fingers sit at 256 ∓ halfDistance on y 256.
            at[i].x = 256 + sign * halfDistance * (float) Math.cos(Math.toRadians(degrees));
            at[i].y = 256 + sign * halfDistance * (float) Math.sin(Math.toRadians(degrees));
        }
        // The shared downTime ties successive calls into one gesture, and downTime + after orders
        // them within it.
        return MotionEvent.obtain(downTime, downTime + after, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
