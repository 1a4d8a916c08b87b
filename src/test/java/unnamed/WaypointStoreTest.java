/*
 * Tests WaypointStore2 with points and folders; folders are inserted and counted like waypoints
 * and are linked to their points by parentId. The first test adds, reads, edits, moves and deletes
 * waypoints while a listener records deletion events. The second imports points, matching one by
 * uuid, into a named folder. The third writes a waypoint to a GPX file and imports it back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaypointStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addsReadsUpdatesMovesAndDeletesWaypointsInFolders() {
        WaypointStore2 store = new WaypointStore2(context);
        // Collects the id array of each onDeleted event.
        List<long[]> deleted = new ArrayList<>();
        store.addListener(new MapEventListener() {
            @Override
            public void onUpdated(ObjectType type, long[] ids) {
            }

            @Override
            public void onDeleted(ObjectType type, long[] ids) {
                deleted.add(ids);
            }
        });
        // The folder is inserted like a waypoint, and its id becomes the parent of the two points.
        long folderId = store.insertWaypoint(StoreHolder.createFolder(context, "Trip"), false);
        Waypoint point = new Waypoint(52.5, 13.4, 0L, "Gate");
        point.parentId = folderId;
        long pointId = store.insertWaypoint(point, false);
        Waypoint other = new Waypoint(1.0, 2.0, 0L, "Other");
        other.parentId = folderId;
        store.insertWaypoint(other, false);
        assertEquals("Trip", ((FileNode) store.getFolders().get(0)).name);

        Waypoint read = store.getWaypoint(pointId);
        assertEquals(52.5, read.location.getLatitude(), 0);
        assertEquals(13.4, read.location.getLongitude(), 0);
        assertEquals(folderId, read.parentId);

        read.name = "Brandenburg Gate";
        read.location.setLatitude(52.516);
        // parentId 0 moves the point out of the folder before the folder is deleted.
        read.parentId = 0L;
        store.updateWaypoints(List.of(read));
        Waypoint moved = store.getWaypoint(pointId);
        assertEquals("Brandenburg Gate", moved.name);
        assertEquals(52.516, moved.location.getLatitude(), 0);
        assertEquals(0L, moved.parentId);

        store.deleteWaypoints(new long[]{folderId});
        // Deleting the folder also deletes the point still inside it, reported in one event with
        // the child's id before the folder's.
        assertArrayEquals(new long[]{other.id, folderId}, deleted.get(0));
        assertEquals(1, store.countWaypoints());
        // The moved point survives as the only waypoint left.
        assertEquals(pointId, store.getWaypoint(pointId).id);
    }

    @Test
    public void importUpdatesByUuidAndFoldersSeveralPoints() {
        WaypointStore2 store = new WaypointStore2(context);
        Waypoint kept = new Waypoint(1.0, 2.0, 0L, "A");
        long keptId = store.insertWaypoint(kept, false);

        Waypoint again = new Waypoint(3.0, 4.0, 0L, "A2");
        // Sharing kept's uuid makes the import update the existing row instead of adding one.
        again.uuid = kept.uuid;
        ArrayList<Waypoint> points = new ArrayList<>(List.of(again, new Waypoint(5.0, 6.0, 0L, "B")));
        // The folder name is passed with spaces around it and is stored trimmed, as checked below.
        long[] ids = store.saveImportedWaypoints(" Holiday ", points);

        assertEquals(keptId, ids[0]);
        assertEquals(3.0, store.getWaypoint(keptId).location.getLatitude(), 0);
        Waypoint added = store.getWaypoint(ids[1]);
        assertEquals("Holiday", store.getWaypoint(added.parentId).name);
        // kept, B and the new folder make three rows.
        assertEquals(3, store.countWaypoints());
    }

    @Test
    public void gpxExportReadsBackAsTheSamePoints() throws Exception {
        WaypointStore2 store = new WaypointStore2(context);
        long id = store.insertWaypoint(new Waypoint(48.1, 11.5, 0L, "Munich & co"), false);
        File file = store.exportToFile(context, ExportFormat.GPX, context.getCacheDir(), "mine", new long[]{id});
        // The name argument "mine" gets the ".gpx" extension.
        assertEquals("mine.gpx", file.getName());

        long[] ids = store.importWaypoints(context, ExportFormat.GPX, Uri.fromFile(file), null, null, null);
        Waypoint back = store.getWaypoint(ids[0]);
        // The ampersand in the name survives the export and import.
        assertEquals("Munich & co", back.name);
        assertEquals(48.1, back.location.getLatitude(), 0);
        // Reading the GPX file as CSV imports nothing and returns null.
        assertNull(store.importWaypoints(context, ExportFormat.CSV, Uri.fromFile(file), null, null, null));
    }
}
