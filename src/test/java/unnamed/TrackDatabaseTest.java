/*
 * Drives TrackDatabase's recording cycle. Points go into the current working set, are optionally
 * split with addTrackSegment, and saveCurrentTrack stores them as a track and empties the set. The
 * saved track is read back through getTrackById for its summary and through getTrack for its
 * segments and points. The last test exports it and imports it back in three formats.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TrackDatabaseTest {

    /**
     * Only latitude and time vary between fixes; longitude and altitude are fixed, so distance
     * comes from latitude alone.
     */
    private static Location fix(double lat, long time) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(10.0);
        location.setAltitude(100.0);
        location.setTime(time);
        return location;
    }

    /** Recorded points are saved as a track with its points, length and time; the working set is emptied. */
    @Test
    public void recordedPointsAreSavedAsATrack() {
        TrackDatabase db = new TrackDatabase(RuntimeEnvironment.getApplication());
        // Starting a minute in the past keeps all three fix times, 0, 10 and 20 seconds later,
        // before now.
        long start = System.currentTimeMillis() - 60_000L;
        for (int i = 0; i < 3; i++) {
            db.insertTrackPoint(fix(50.0 + i * 0.001, start + i * 10_000L), 2.0f, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Walk";
        long id = db.saveCurrentTrack(info);

        FileNode saved = db.getTrackById(id);
        assertEquals("Walk", saved.name);
        assertEquals(3, saved.pointCount);
        // 0.002 degrees of latitude at about 111,195 m per degree is 222.4 m, checked to within 1
        // m.
        assertEquals(222.4, saved.distance, 1.0);
        // The duration is the last fix time minus the first, 2 times 10_000 ms.
        assertEquals(20_000L, saved.duration);
        // The track time is the first fix's time.
        assertEquals(start, saved.time);
        ArrayList points = ((TrackSegment) db.getTrack(-1, id).segments.get(0)).points;
        assertEquals(50.002, ((TrackHitArea) points.get(2)).lat, 1e-9);
        assertFalse(db.hasTrackPoints());
        // After saving, the working set has no points and building a current track yields null.
        assertNull(db.buildCurrentTrack());
    }

    /** A closed segment and the points after it are saved as two segments; the jump between them adds no length. */
    @Test
    public void segmentsAreKeptAndTheGapIsNotCounted() {
        TrackDatabase db = new TrackDatabase(RuntimeEnvironment.getApplication());
        long start = System.currentTimeMillis();
        db.insertTrackPoint(fix(50.000, start), 1.0f, 0.0f, null);
        db.insertTrackPoint(fix(50.001, start + 1_000L), 1.0f, 0.0f, null);
        // Closes the first segment, so the following points start a new one.
        db.addTrackSegment();
        db.insertTrackPoint(fix(51.000, start + 2_000L), 1.0f, 0.0f, null);
        db.insertTrackPoint(fix(51.001, start + 3_000L), 1.0f, 0.0f, null);
        FileNode info = new FileNode();
        info.name = "Two parts";
        long id = db.saveCurrentTrack(info);

        FileNode saved = db.getTrackById(id);
        assertEquals(2, saved.segmentCount);
        // Each segment spans 0.001 degrees, about 111.2 m, so the total is 222.4 m; the roughly
        // 111 km jump from 50.001 to 51.000 is left out.
        assertEquals(222.4, saved.distance, 1.0);
        assertEquals(2, db.getTrack(-1, id).segments.size());
        // With 1 as the first argument, the first returned segment holds 2 points, while -1
        // returned both segments.
        assertEquals(2, ((TrackSegment) db.getTrack(1, id).segments.get(0)).points.size());
    }

    /** A track exported as GPX, KML and KMZ is imported back with its points. */
    @Test
    public void exportedTrackIsImportedBack() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        TrackDatabase db = new TrackDatabase(ctx);
        long start = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            db.insertTrackPoint(fix(50.0 + i * 0.001, start + i * 1_000L), 1.0f, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Round";
        long id = db.saveCurrentTrack(info);
        for (ExportFormat format : new ExportFormat[]{ExportFormat.GPX, ExportFormat.KML, ExportFormat.KMZ}) {
            java.io.File file = db.exportToFile(ctx, format, ctx.getCacheDir(), null, new long[]{id});
            long[] ids = db.importTrack(ctx, format, android.net.Uri.fromFile(file), "Back", null, null);
            // ids[0] is the first track the import created.
            ArrayList points = ((TrackSegment) db.getTrack(-1, ids[0]).segments.get(0)).points;
            assertEquals(format.name(), 3, points.size());
            // The third point's latitude must survive each format to within 1e-9 degrees.
            assertEquals(50.002, ((TrackHitArea) points.get(2)).lat, 1e-9);
        }
    }
}
