/*
 * Checks RouteDatabase end to end. It saves routes with their points, reads back their computed
 * distance, renames a route and notifies listeners, and copies a route reversed or plain. It also
 * deletes a route with its points and loads turn instructions. The store helper wraps the points
 * and their bounds for saveRoute, and insertInstruction writes rows straight into the instructions
 * table.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.miberen.mapapp.model.RouteInstruction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteDatabaseTest {
    private final RouteDatabase db = new RouteDatabase(RuntimeEnvironment.getApplication());

    /**
     * The points are wrapped with their computed bounds and a new RouteRecord before saving; the
     * returned id is the route's row id.
     */
    private long store(String name, GeoPoint2... points) {
        List<GeoPoint2> list = new ArrayList<>(Arrays.asList(points));
        return db.saveRoute(new ListenerBinding(new RouteRecord(name), UnusedMarker.boundsOf(list), list, null));
    }

    /** A route is stored with its points, renamed (listeners told), duplicated, and deleted with its points. */
    @Test
    public void storesRenamesDuplicatesAndDeletes() {
        long id = store("Walk", new GeoPoint2(52.0, 13.0), new GeoPoint2(52.01, 13.0));
        RouteRecord read = db.loadRoute(id);
        assertEquals("Walk", read.name);
        // 0.01 degrees of latitude is about 1112 m, and the route's distance comes from its
        // points.
        assertEquals(1112, read.distance, 2);
        assertEquals(2, db.loadRoutePoints(id).size());

        // A one-element array lets the anonymous listener hand the notified ids back to the test.
        long[][] told = new long[1][];
        db.addListener(new MapEventListener() {
            public void onUpdated(ObjectType type, long[] ids) { told[0] = ids; }
            public void onDeleted(ObjectType type, long[] ids) { }
        });
        ContentValues name = new ContentValues();
        name.put("name", "Evening walk");
        assertTrue(db.updateRouteValues(id, name));
        // Updating the name notifies each listener with exactly the changed route's id.
        assertArrayEquals(new long[]{id}, told[0]);

        long copy = db.copyRoute(id, true);
        assertEquals("Evening walk (reversed)", db.loadRoute(copy).name);
        // The reversed copy starts at the former last point, 52.01.
        assertEquals(52.01, db.firstPoint(copy).getLatitude(), 1e-9);
        assertEquals("Copy of Evening walk", db.loadRoute(db.copyRoute(id, false)).name);

        db.deleteRoute(id);
        assertNull(db.loadRoute(id));
        assertEquals(0, db.loadRoutePoints(id).size());
        // The route and its points are gone, while the two copies remain.
        assertEquals(2, db.countRoutes());
    }

    /** Roundabout signs (codes 11, 12) carry their exit and turn angle; others keep the defaults. */
    @Test
    public void readsInstructionsWithIntervalExitAndTurnAngle() {
        long id = store("Loop", new GeoPoint2(1, 1), new GeoPoint2(1, 2));
        // Sign 3 is an ordinary turn; its interval "0;4" gives the from and to point indexes.
        insertInstruction(id, "Turn left", 3, "0;4");
        insertInstruction(id, "Take exit 2", 11, "4;9");
        assertTrue(db.loadRoute(id).hasInstructions);

        ArrayList<RouteInstruction> list = db.loadInstructions(id);
        RouteInstruction left = list.get(0), round = list.get(1);
        assertEquals(RouteInstruction.TurnType.TurnLeft, left.getTurnType());
        // Every row stores exit 2 and angle -95, but a non-roundabout sign keeps exit 0 and angle
        // 0.
        assertEquals(0, left.getExitNo());
        assertEquals(0.0, left.getTurnAngle(), 0);
        // Code 11 is read as UseRoundabout, with "4;9" split into the from index 4 and the to
        // index 9.
        assertEquals(RouteInstruction.TurnType.UseRoundabout, round.getTurnType());
        assertEquals(4, round.getFromIndex());
        assertEquals(9, round.getToIndex());
        assertEquals(2, round.getExitNo());
        assertEquals(-95.0, round.getTurnAngle(), 0);
        // A route without instruction rows yields null, not an empty list.
        assertNull(db.loadInstructions(store("Bare", new GeoPoint2(1, 1))));
    }

    /**
     * Writes one instruction row directly; exit_no and turn_angle are the same for every call, so
     * only the sign decides whether they are read.
     */
    private void insertInstruction(long routeId, String text, int sign, String interval) {
        ContentValues v = new ContentValues();
        v.put("route_id", routeId);
        v.put("txt", text);
        v.put("distance", 120.0);
        v.put("rtime", 60000L);
        v.put("interval", interval);
        v.put("sign", sign);
        v.put("exit_no", 2);
        v.put("turn_angle", -95.0);
        db.database.insert("instructions", null, v);
    }
}
