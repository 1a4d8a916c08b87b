/*
 * Robolectric tests of track recording in `TrackingService`. Some tests build the service
 * directly, get its `TripServiceBinder` from `onBind` and feed synthetic fixes to
 * `onLocationChanged`. Others start the map activity with `BoundServices` registered and use the
 * service it binds (`map.tripService.owner`). Fix handling runs on `service.executor`, so tests
 * submit an empty task and wait for it before checking. Saving and post-save work run
 * asynchronously and are polled. State is checked through `stateFlags` bits, named by the tests'
 * own comments: 2 asked, 128 recording, 256 paused, 4096 locating.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;

import run.BoundServices;
import unnamed.AppUtils;
import unnamed.ExportFormat;
import unnamed.FileNode;
import unnamed.GeoPoint2;
import unnamed.ListUtils2;
import unnamed.StopTrackRecordingDialog;
import unnamed.TrackDatabase;
import unnamed.TrackHitArea;
import unnamed.TrackOverlay;
import unnamed.TrackSegment;
import unnamed.TrackUpdateTask;
import unnamed.TripServiceBinder;

/** Track recording through the tracking service's binder and its location listener, stopped and saved from its notification. */
@RunWith(RobolectricTestRunner.class)
public class TrackRecordTest {
    /** The tracks database's two holders are opened anew for this test's files. */
    @Before
    public void freshTrackDatabase() {
        // Both holders are released first, so the service's saves go to a database for this test's
        // application rather than to one left open by an earlier test.
        TrackDatabase.holder.release();
        TrackDatabase.defaultConfig.release();
    }

    /** The first stored track, once the service's save (a coroutine) has stored it. */
    private static FileNode savedTrack(TrackDatabase db) throws InterruptedException {
        // At most 200 rounds of idle-query-sleep, about 5 s; it returns null if nothing was
        // stored, so a caller then fails on the null.
        FileNode saved = null;
        for (int i = 0; i < 200 && saved == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            saved = (FileNode) ListUtils2.firstOrNull(db.queryTracks(null, null, null));
            Thread.sleep(25);
        }
        return saved;
    }

    @Test
    public void fixesWhileRecordingAreSavedAsATrackWhenStopped() throws Exception {
        // The service is created without a bound activity; the binder below is the only way the
        // test controls recording.
        TrackingService service = Robolectric.buildService(TrackingService.class).create().get();
        TripServiceBinder binder = (TripServiceBinder) service.onBind(new Intent(service, TrackingService.class));
        // Starting puts the service in the asked state; the first fix below turns it into
        // recording, so all three fixes are stored.
        binder.startTrackRecord();
        long start = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setAccuracy(5.0f);
            // Fix times are 10 s apart, so the stored duration from the first to the last fix is 2
            // × 10,000 = 20,000 ms.
            fix.setTime(start + i * 10_000L);
            service.onLocationChanged(fix);
        }
        // Waiting for an empty task on the executor is used as the barrier that the fixes' work
        // has run before the stop.
        service.executor.submit(() -> { }).get();
        // the notification's stop button
        service.sendBroadcast(new Intent("com.miberen.mapapp.ts_stop_trackrecord"));
        // The holder returns the database the service wrote to, since it uses the same application
        // context.
        TrackDatabase db = TrackDatabase.holder.get(service);
        FileNode saved = savedTrack(db);

        // After the stop the recording bit (130) is no longer set.
        assertFalse(service.hasFlag(130));
        assertEquals(3, saved.pointCount);
        // Two steps of 0.001° of latitude are about 111.2 m each, so 222.4 m is expected, within a
        // 1 m tolerance.
        assertEquals(222.4, saved.distance, 1.0);
        assertEquals(20_000L, saved.duration);
        ArrayList points = ((TrackSegment) db.getTrack(-1, saved.id).segments.get(0)).points;
        // The third stored point is the last fix's latitude, so points keep their arrival order.
        assertEquals(50.002, ((TrackHitArea) points.get(2)).lat, 1e-9);
    }

    /** The first fix turns "asked" (2) into "recording" (128); a pause (256) records no fix; continuing records into a new segment. */
    @Test
    public void pauseRecordsNothingAndContinueStartsANewSegment() throws Exception {
        TrackingService service = Robolectric.buildService(TrackingService.class).create().get();
        TripServiceBinder binder = (TripServiceBinder) service.onBind(new Intent(service, TrackingService.class));
        binder.startTrackRecord();
        // Before any fix the service is only in the asked state.
        assertTrue(service.hasFlag(2));
        long start = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            if (i == 1) {
                binder.pauseTrackRecord();
                // 386 = 2 + 128 + 256 masks the asked, recording and paused bits; a pause leaves
                // only 256 among them.
                assertEquals(256, service.stateFlags & 386);
            } else if (i == 2) {
                binder.continueTrackRecord();
            }
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setAccuracy(5.0f);
            fix.setTime(start + i * 10_000L);
            service.onLocationChanged(fix);
            service.executor.submit(() -> { }).get();
            // Fix 0 moves asked to recording (128), fix 1 arrives while paused (256), and fixes 2
            // and 3 arrive after continuing (128).
            assertEquals(i == 1 ? 256 : 128, service.stateFlags & 386);
        }
        // The current track is built from what the fixes stored: fix 0 in the first segment, fix 1
        // dropped, fixes 2 and 3 in a new segment.
        ArrayList segments = service.trackDatabase.buildCurrentTrack().segments;
        assertEquals(2, segments.size());
        assertEquals(1, ((TrackSegment) segments.get(0)).points.size());
        assertEquals(2, ((TrackSegment) segments.get(1)).points.size());
    }

    /** A recording paused over a restart of the service and continued then is not paused again at the next start. */
    @Test
    public void aContinuedRecordingStartsUnpausedNextTime() throws Exception {
        // The controller keeps a handle on the service so it can be destroyed; the later `create`
        // calls make new instances that must restore state.
        ServiceController<TrackingService> c = Robolectric.buildService(TrackingService.class).create();
        ((TripServiceBinder) c.get().onBind(new Intent(c.get(), TrackingService.class))).startTrackRecord();
        // The pause is sent as the notification's broadcast action; idling the looper lets the
        // service's receiver handle it.
        c.get().sendBroadcast(new Intent("com.miberen.mapapp.ts_pause_trackrecord"));
        shadowOf(Looper.getMainLooper()).idle();
        c.destroy();
        c = Robolectric.buildService(TrackingService.class).create();
        // A new instance after `destroy` starts paused, so the paused bit outlives the service.
        assertTrue(c.get().hasFlag(256));
        c.get().sendBroadcast(new Intent("com.miberen.mapapp.ts_continue_trackrecord"));
        shadowOf(Looper.getMainLooper()).idle();
        c.destroy();
        // After a continue and another restart, a third instance starts without the paused bit.
        assertFalse(Robolectric.buildService(TrackingService.class).create().get().hasFlag(256));
    }

    /** A fix below 0.8 m/s counts as standing: its speed is 0 and the span until the next moving fix is summed as standing time (movingTime). */
    @Test
    public void slowFixesCountAsStandingTime() throws Exception {
        TrackingService service = Robolectric.buildService(TrackingService.class).create().get();
        // Only the middle fix is under 0.8 m/s, so only it counts as standing.
        float[] speeds = {2.0f, 0.5f, 2.0f};
        for (int i = 0; i < speeds.length; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0);
            fix.setLongitude(10.0 + i * 0.001);
            fix.setSpeed(speeds[i]);
            // Fix times are taken as each fix is made, so the sleep after the slow fix puts at
            // least 100 ms between its time and the next one's.
            fix.setTime(System.currentTimeMillis());
            service.onLocationChanged(fix);
            service.executor.submit(() -> { }).get();
            assertEquals(i == 1, !service.moving);
            if (i == 1) {
                // A standing fix's speed is stored as 0 even though its reported speed is 0.5.
                assertEquals(0.0f, service.speed, 0.0f);
                Thread.sleep(100);
            }
        }
        // The standing span from the slow fix to the next moving fix (at least 100 ms from the
        // sleep) is added to `movingTime`.
        assertTrue(service.movingTime >= 100);
    }

    /**
     * My location starts locating, then a recording, then stops it through its dialog: the track
     * is saved as the notification's Stop saves it.
     */
    @Test
    public void aRecordingStartedAndStoppedFromTheMapIsSaved() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // `StatFs` for the cache root reports 1000 free blocks, so code that checks free space
        // there sees room.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(app), 1000, 1000, 1000);
        // Fine and background location are granted and battery optimization is marked ignored
        // before the map starts, so the My location item is not stopped by permission or battery
        // prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Registering the services lets the map bind `TrackingService`; `map.tripService` is used
        // only after the looper idles.
        BoundServices.register(app);
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // `owner` is the service instance behind the map's binder, so fixes are fed to the service
        // the map controls.
        TrackingService service = map.tripService.owner;
        // My location: locating (the first fix), then recording (the next two)
        for (int i = 0; i < 3; i++) {
            // Menu item 2 is clicked before the first two fixes: once to start locating, once to
            // start a recording; the third fix arrives with no click.
            if (i < 2) {
                shadowOf(map).clickMenuItem(2);
            }
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setTime(System.currentTimeMillis() + i * 1_000L);
            service.onLocationChanged(fix);
            service.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            // Exact equality: after the first fix only the locating bit (4096) is set; after the
            // second click and each later fix, only recording (128).
            assertEquals(i == 0 ? 4096 : 128, service.stateFlags);
        }
        // Item 2 during a recording opens the stop dialog, found by its fragment tag; its positive
        // button saves.
        shadowOf(map).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        StopTrackRecordingDialog dialog = (StopTrackRecordingDialog) map.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FileNode saved = savedTrack(TrackDatabase.holder.get(app));
        // After the save, no state bit is left.
        assertEquals(0, service.stateFlags);
        // Only the two fixes after the recording started are saved; the first fix came while only
        // locating.
        assertEquals(2, saved.pointCount);
    }

    /**
     * The map's status: "Waiting for location" with the bar while My location and then a recording
     * wait for a fix, nothing in between, "Track paused" without the bar once paused from the
     * notification; the info button stays.
     */
    @Test
    public void theMapShowsWaitingForLocationAndTrackPaused() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        BoundServices.register(app);
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.findViewById(R.id.bt_info).isShown());
        TextView status = map.findViewById(R.id.tv_pgr);
        // The expected flags per step: My location clicked (4), a fix arrives (4096), record
        // clicked (2), paused by broadcast (256).
        int[] flags = {4, 4096, 2, 256};
        for (int step = 0; step < flags.length; step++) {
            if (step == 1) {
                Location fix = new Location("gps");
                fix.setLatitude(50.0);
                fix.setLongitude(10.0);
                // The fix has no time set; only its arrival moves the state from waiting to
                // locating.
                map.tripService.owner.onLocationChanged(fix);
                map.tripService.owner.executor.submit(() -> { }).get();
            } else if (step == 3) {
                map.sendBroadcast(new Intent("com.miberen.mapapp.ts_pause_trackrecord"));
            } else {
                shadowOf(map).clickMenuItem(2); // My location, then record
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(flags[step], map.tripService.owner.stateFlags);
            // The status text is hidden only at step 1, when My location has its fix and no
            // recording is waiting.
            assertEquals(step != 1, status.isShown());
            // The progress bar shows only at the even steps, 0 and 2, the two that wait for a fix.
            assertEquals(step % 2 == 0, map.findViewById(R.id.pgr_bar).isShown());
            if (step != 1) {
                assertEquals(map.getString(step == 3 ? R.string.track_paused : R.string.waiting_for_location), status.getText().toString());
            }
        }
    }

    /** The bound map's service records the fixes, the notification's Stop saves them; the activity that the map's after-save then starts. */
    private static Intent recordAndStop(SovietMilitaryMapsActivity map, int fixes) throws Exception {
        // The service behind the map's binder receives the fixes directly, while start and stop go
        // through the map's binder and the notification broadcast.
        TrackingService service = map.tripService.owner;
        map.tripService.startTrackRecord();
        for (int i = 0; i < fixes; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setTime(System.currentTimeMillis() + i * 1_000L);
            service.onLocationChanged(fix);
        }
        // One barrier after all fixes suffices, because the stop is sent only after it.
        service.executor.submit(() -> { }).get();
        map.sendBroadcast(new Intent("com.miberen.mapapp.ts_stop_trackrecord"));
        Intent next = null;
        // At most 200 polls of 25 ms; it returns null if the map starts nothing after the save.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(map).getNextStartedActivity();
            Thread.sleep(25);
        }
        return next;
    }

    /** A recording stopped from the notification while the map is bound opens the saved track's details when the after-save setting asks for them. */
    @Test
    public void mapOpensTheSavedTrackAsTheAfterSaveSettingAsks() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(app), 1000, 1000, 1000);
        // The after-save setting is committed before the map starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pkey_wf_track_save", "pref_wf_show_details").commit();
        BoundServices.register(app);
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = recordAndStop(map, 2);
        assertEquals(TrackDetailsFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The `trackId` extra names the saved track; both fixes are in it.
        assertEquals(2, TrackDatabase.holder.get(app).getTrackById(next.getLongExtra("trackId", -1)).pointCount);
    }

    /**
     * With the after-save export off no file is written; on, the saved recording is written in the
     * set format (KML; anything else GPX) into the track list's export folder. Each time the map
     * then shows the track.
     */
    @Test
    public void mapExportsTheSavedTrackAsTheAfterSaveSettingsAsk() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(app), 1000, 1000, 1000);
        BoundServices.register(app);
        ActivityController<SovietMilitaryMapsActivity> controller = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup();
        SovietMilitaryMapsActivity map = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TrackDatabase db = TrackDatabase.holder.get(app);
        File folder = AppUtils.getDataDir(app, "tracks");
        // Three rounds on one map: export off (null), KML, then GPX; the off round runs first, so
        // the folder is still empty then.
        for (String format : new String[]{null, "kml", "gpx"}) {
            // Export is switched on exactly when a format is given; in the off round the format
            // key is written as null.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pkey_wf_track_save_export", format != null)
                    .putString("pkey_wf_track_save_export_format", format).commit();
            Intent show = recordAndStop(map, 3);
            if (format == null) {
                assertEquals(0, folder.list().length);
            } else {
                // The test reads the export from a file named `Track` plus the format as its
                // extension in the tracks data folder.
                File file = new File(folder, "Track." + format);
                ExportFormat exported = ExportFormat.valueOf(format.toUpperCase());
                // Importing the written file back and reading its first segment checks that all
                // three fixes, with the last latitude, survived the export.
                long[] back = db.importTrack(app, exported, Uri.fromFile(file), "Back", null, null);
                ArrayList points = ((TrackSegment) db.getTrack(-1, back[0]).segments.get(0)).points;
                assertEquals(3, points.size());
                assertEquals(50.002, ((TrackHitArea) points.get(2)).lat, 1e-9);
            }
            // The show intent from the after-save step is delivered to the same map through
            // `newIntent`.
            controller.newIntent(show);
            long saved = show.getLongArrayExtra("trackIds")[0];
            TrackOverlay shown = null;
            // Polls until overlay 3 of the map lists the saved track's id, at most 200 times.
            for (int i = 0; i < 200 && (shown == null || !shown.trackIds.contains(saved)); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                shown = (TrackOverlay) map.overlayManager.getOverlay(3);
                Thread.sleep(25);
            }
            assertEquals(3, shown.segments.get(0).points.size());
        }
    }

    /**
     * A recording of three segments (two closed by pauses), then the map opened anew: its live
     * track overlay puts the closed segments, each apart, on its track overlay, and the live line
     * starts at the last recorded point.
     */
    @Test
    public void aMapOpenedWhileRecordingShowsTheRecordedSegments() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        BoundServices.register(app);
        SovietMilitaryMapsActivity first = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TrackingService service = first.tripService.owner;
        // Pausing and continuing before fixes 1 and 3 makes three segments: [fix 0], [fixes 1, 2],
        // [fixes 3, 4].
        first.tripService.startTrackRecord();
        long start = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            if (i == 1 || i == 3) {
                first.tripService.pauseTrackRecord();
                first.tripService.continueTrackRecord();
            }
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setTime(start + i * 1_000L);
            service.onLocationChanged(fix);
            service.executor.submit(() -> { }).get();
        }
        // A second map built during the recording must rebuild what was already recorded from the
        // service.
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        TrackUpdateTask live = (TrackUpdateTask) map.overlayManager.getOverlay(5);
        // The live overlay's `trackChanged` flag is polled until the recorded track has loaded, at
        // most 200 times.
        for (int i = 0; i < 200 && !live.trackChanged; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        TrackOverlay recorded = (TrackOverlay) live.trackOverlay.getValue();
        // Only the two closed segments (1 and 2 points) go onto the track overlay; the open
        // segment is not among them.
        assertEquals(2, recorded.segments.size());
        assertEquals(1, recorded.segments.get(0).points.size());
        assertEquals(2, recorded.segments.get(1).points.size());
        // The live line starts at the last recorded point, fix 4 at 50.004.
        assertEquals(50.004, live.lastPoint.getLatitude(), 1e-9);
        assertEquals(50.004, ((GeoPoint2) live.points.get(0)).getLatitude(), 1e-9);
    }

    /**
     * Recording, then the map opened: two more recorded fixes extend its live line by those points;
     * a fix the recorder drops (under 4 m from the last recorded one) does not.
     */
    @Test
    public void recordedFixesExtendTheOpenMapsLiveLine() throws Exception {
        BoundServices.register(RuntimeEnvironment.getApplication());
        SovietMilitaryMapsActivity first = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TrackingService service = first.tripService.owner;
        first.tripService.startTrackRecord();
        // 50.00201 is about 1.1 m from 50.002 (0.00001° of latitude), under the 4 m the recorder
        // needs, so that fix is dropped.
        double[] lats = {50.0, 50.001, 50.002, 50.00201, 50.003};
        TrackUpdateTask live = null;
        for (int i = 0; i < lats.length; i++) {
            // The map opens after two fixes, so its live line starts with just the last recorded
            // point, 50.001.
            if (i == 2) {
                SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
                live = (TrackUpdateTask) map.overlayManager.getOverlay(5);
                for (int j = 0; j < 200 && !live.trackChanged; j++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(25);
                }
                assertEquals(1, live.points.size());
            }
            Location fix = new Location("gps");
            fix.setLatitude(lats[i]);
            fix.setLongitude(10.0);
            fix.setTime(System.currentTimeMillis() + i * 1_000L);
            service.onLocationChanged(fix);
            service.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The live line holds 50.001, 50.002 and 50.003; the dropped fix did not add a point.
        assertEquals(3, live.points.size());
        assertEquals(50.002, ((GeoPoint2) live.points.get(1)).getLatitude(), 1e-9);
        assertEquals(50.003, ((GeoPoint2) live.points.get(2)).getLatitude(), 1e-9);
    }
}
