/*
 * Checks that WaypointStore turns a three-point measurement into content values. The row then goes
 * into the measurements table, and the test reads it back by id with its name, type, centre and
 * points. Summing the read points with GeoUtils should give the expected path length.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasurementStoreTest {

    @Test
    public void savesThreePointMeasurementAndReadsItsPathBack() {
        WaypointStore store = new WaypointStore(RuntimeEnvironment.getApplication());
        List<GeoPoint> points = ListUtils.listOf(new GeoPoint2(0, 0), new GeoPoint2(0, 1), new GeoPoint2(1, 1));
        // As the map saves it: toContentValues, then insert.
        long id = store.database.insert("measurements", "_id", store.toContentValues(
                new MeasurementRecord(-1L, "Field", "edge", 0L, 1, 0, 0, 12, points)));

        MeasurementRecord read = store.getMeasurementById(id);
        assertEquals("Field", read.name);
        assertEquals(1, read.type);
        // The stored centre latitude 0.5 is the midpoint of the points' latitudes 0 and 1.
        assertEquals(0.5, read.centerLat, 1e-9);
        assertEquals(3, read.points.size());
        // Two legs of one degree on the 6378137 m sphere.
        assertEquals(2 * Math.toRadians(1) * 6378137.0, GeoUtils.totalDistance(read.points), 1e-3);
        // Only this one row exists, so reading it back did not add anything.
        assertEquals(1, store.countMeasurements());
    }
}
