/*
 * Tests the backup and restore screens from end to end. Data is put into the waypoint, track and
 * route stores; the backup screen writes a ZIP whose entries and meta.inf JSON are checked; the
 * stores are emptied; and the restore screen, with its checkboxes ticked and the dialog confirmed,
 * must bring each item back. A second test writes a ZIP by hand, with a folder entry before a
 * photo, and checks that the photo is restored to the app's pictures folder. The static await
 * helper polls a condition while idling the main looper, and WaypointMapTest uses it as well.
 */
package com.miberen.mapapp.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.miberen.mapapp.RestoreActivity;
import com.miberen.sovietmaps.free.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.FileNode;
import unnamed.GeoPoint2;
import unnamed.ListenerBinding;
import unnamed.RouteDatabase;
import unnamed.RouteRecord;
import unnamed.UnusedMarker;
import unnamed.TrackDatabase;
import unnamed.Waypoint;
import unnamed.WaypointStore2;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    /**
     * Checks the condition up to 200 times, 25 ms apart (about 5 s), idling between checks, then
     * idles once more so anything posted after the last check runs; on timeout it returns without
     * failing and leaves callers to assert.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stores' singletons outlive a test: each is closed and its database deleted. */
    /** Restore, then the confirm dialog's Restore, as the user presses them. */
    static void confirmRestore(RestoreActivity restore) {
        // The button opens the confirm dialog, which only appears after the idle; its positive
        // button starts the restore.
        restore.findViewById(R.id.bt_restore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void emptyStores(Context ctx) {
        // Each singleton is released before its file is deleted, so the next getInstance opens a
        // new, empty database.
        WaypointStore2.waypointBuilder.release();
        TrackDatabase.defaultConfig.release();
        RouteDatabase.holder.release();
        for (String db : new String[]{"waypoints.db", "tracks.db", "routes.db"}) {
            ctx.deleteDatabase(db);
        }
    }

    /**
     * Stored waypoints, tracks and routes are counted and written with their databases and counts into the
     * backup ZIP; the restore screen offers them and brings them back into emptied stores.
     */
    @Test
    public void backupOfWaypointsTracksAndRoutesIsRestoredIntoEmptyStores() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        emptyStores(ctx);
        // One waypoint, one track and one route are stored, so each count below is 1.
        WaypointStore2.waypointBuilder.getInstance(ctx).insertWaypoint(new Waypoint(52.5, 13.4, 0L, "Gate"), false);
        TrackDatabase tracks = (TrackDatabase) TrackDatabase.defaultConfig.getInstance(ctx);
        for (int i = 0; i < 2; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setTime(1_000L * i);
            // Two points 1 s apart are recorded into the current track, which saveCurrentTrack
            // then stores under the given name.
            tracks.insertTrackPoint(fix, 2.0f, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Walk";
        tracks.saveCurrentTrack(info);
        ArrayList<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(1, 1), new GeoPoint2(1, 2)));
        // The route's bounds are computed from the same two points that are saved with it.
        RouteDatabase.holder.getInstance(ctx).saveRoute(new ListenerBinding(new RouteRecord("Hike"), UnusedMarker.boundsOf(points), points, null));

        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // Waits until the backup button is enabled before the counts are checked.
        await(() -> activity.findViewById(R.id.bt_backup).isEnabled());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_waypoints)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_tracks)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_routes)).getText().toString());

        activity.findViewById(R.id.bt_backup).performClick();
        // The backup is written later, and backupFile stays null until it has been.
        await(() -> activity.backupFile != null);
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(activity.backupFile))) {
            // Reads each entry in full into a map keyed by name; transferTo stops at the end of
            // the current entry.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                zip.transferTo(out);
                entries.put(e.getName(), out.toByteArray());
            }
        }
        assertTrue(entries.containsKey("waypoints.db") && entries.containsKey("tracks.db") && entries.containsKey("routes.db"));
        // meta.inf holds a JSON object with the counts, the waypoint database version and the
        // package name.
        JSONObject meta = new JSONObject(new String(entries.get("meta.inf")));
        assertEquals(1, meta.getInt("count_waypoints"));
        assertEquals(1, meta.getInt("count_tracks"));
        assertEquals(1, meta.getInt("count_routes"));
        assertEquals(15, meta.getInt("db_waypoints_version"));
        assertEquals(ctx.getPackageName(), meta.getString("package"));

        // The stores are emptied again, so the restore has to bring everything back.
        emptyStores(ctx);
        assertEquals(0, WaypointStore2.waypointBuilder.getInstance(ctx).countWaypoints());

        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class,
                new Intent().putExtra("backup_file_uri", Uri.fromFile(activity.backupFile))).setup().get();
        CheckBox waypoints = restore.findViewById(R.id.cb_waypoints);
        CheckBox trackBox = restore.findViewById(R.id.cb_tracks);
        CheckBox routeBox = restore.findViewById(R.id.cb_routes);
        // Waits for the waypoints box to be enabled, then checks that the other two are enabled as
        // well.
        await(waypoints::isEnabled);
        assertTrue(trackBox.isEnabled() && routeBox.isEnabled());
        waypoints.setChecked(true);
        trackBox.setChecked(true);
        routeBox.setChecked(true);
        confirmRestore(restore);
        // The test takes the first fragment on the restore screen as the point at which the stores
        // can be checked.
        await(() -> restore.getSupportFragmentManager().getFragments().size() > 0);
        assertEquals(1, WaypointStore2.waypointBuilder.getInstance(ctx).countWaypoints());
        // The waypoint kept id 1, the id it got in the emptied store before the backup.
        assertEquals("Gate", WaypointStore2.waypointBuilder.getInstance(ctx).getWaypoint(1).name);
        assertEquals(1, ((TrackDatabase) TrackDatabase.defaultConfig.getInstance(ctx)).countOtherTracks());
        assertEquals(1, RouteDatabase.holder.getInstance(ctx).countRoutes());
    }

    /** A ZIP tool stores the photo folder as an entry of its own; the photo after it is still restored. */
    @Test
    public void photoAfterAPhotoFolderEntryIsRestored() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File backup = new File(ctx.getCacheDir(), "photos.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            zip.putNextEntry(new ZipEntry("meta.inf"));
            // org.json accepts unquoted keys and values, so this short form parses; every count in
            // it is 0.
            zip.write(("{app_name:a,package:" + ctx.getPackageName() + ",version_string:1,version_code:1,timestamp:0,"
                    + "count_waypoints:0,count_tracks:0,count_routes:0}").getBytes());
            // A directory entry with no data, written before the file inside it, as some ZIP tools
            // do.
            zip.putNextEntry(new ZipEntry("wp_photos/"));
            zip.putNextEntry(new ZipEntry("wp_photos/gate.jpg"));
            // Three bytes are enough, because only the file's presence is checked.
            zip.write(new byte[]{1, 2, 3});
        }
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class,
                new Intent().putExtra("backup_file_uri", Uri.fromFile(backup))).setup().get();
        CheckBox photos = restore.findViewById(R.id.cb_waypoint_photos);
        await(photos::isEnabled);
        photos.setChecked(true);
        confirmRestore(restore);
        await(() -> restore.getSupportFragmentManager().getFragments().size() > 0);
        // The entry's file name is kept under the app's pictures folder.
        assertTrue(new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "gate.jpg").isFile());
    }
}
