/*
 * Records three fixes along one latitude and saves them as a track in the TrackDatabase instance
 * from holder. It then renders a map over a local tile server with a TrackOverlay holding that
 * track and checks pixels. The track is saved before updateTracks is given its id. The map is laid
 * out before drawing, so geoToScreen matches the rendered view.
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
public class TrackOverlayTest {
    /** A saved track, chosen by its id, is drawn as a line between its points on the map. */
    @Test
    public void drawsTheChosenTrackFromTheTracksDatabase() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Uses the instance from holder rather than a new TrackDatabase.
        TrackDatabase db = TrackDatabase.holder.getInstance(ctx);
        long start = System.currentTimeMillis() - 60_000L;
        for (int i = 0; i < 3; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(52.52);
            // Longitudes 13.40, 13.41 and 13.42 at one latitude make a horizontal line centred on
            // the map centre at 13.41.
            fix.setLongitude(13.40 + i * 0.01);
            fix.setTime(start + i * 10_000L);
            db.insertTrackPoint(fix, 2.0f, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Walk";
        long id = db.saveCurrentTrack(info);

        try (TileServer server = new TileServer()) {
            OSMMapnikTileCacheInfo layer = new OSMMapnikTileCacheInfo();
            layer.baseUrl = server.baseUrl() + "/";
            ScreenTileMapView2 map = new ScreenTileMapView2(ctx);
            map.initMapView(ctx, ctx.getFilesDir(), layer, null, 52.52, 13.41, 12);
            map.layout(0, 0, 512, 512);
            int red = 0xffff0000;
            TrackOverlay overlay = new TrackOverlay(ctx, TrackPointType.TrackStart, TrackPointType.TrackEnd, red, 6f);
            overlay.updateTracks(new long[]{id});
            map.addOverlay(overlay);
            Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            map.onDraw(new Canvas(bitmap));

            // 13.405 lies midway between the first two points, on the line.
            FloatPoint middle = map.geoToScreen(52.52, 13.405, new FloatPoint(), true);
            assertEquals(red, bitmap.getPixel((int) middle.x, (int) middle.y));
            // A point 30 pixels below a 6-pixel-wide horizontal line is off the stroke.
            assertNotEquals(red, bitmap.getPixel((int) middle.x, (int) middle.y + 30));
        }
    }
}
