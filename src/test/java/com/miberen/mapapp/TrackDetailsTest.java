/*
 * Robolectric tests of the track details screen. Tracks are stored from recorded fixes or imported
 * without times, speeds or altitudes, then opened by id. The tests poll the main looper until the
 * fragment's background loads show before checking distance, counts, speeds, climb, charts and the
 * preview overlay. Other tests cover deletion through the list and menu, and fetching elevation
 * profiles from a test server. The track and elevation database holders are released before each
 * test, so each test opens its own files.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

import com.miberen.mapapp.backup.BackupActivityTest;

import tileserver.TileServer;

import unnamed.BaseListFragment;
import unnamed.ElevationDatabase;
import unnamed.FileNode;
import unnamed.PreviewSource;
import unnamed.TimeFormatter;
import unnamed.TrackDatabase;
import unnamed.TrackDetailsFragment;
import unnamed.TrackHitArea;
import unnamed.TrackOverlay;
import unnamed.TrackSegment;

@RunWith(RobolectricTestRunner.class)
public class TrackDetailsTest {
    /** The tracks database's two holders and the elevation profiles' are opened anew for this test's files. */
    @Before
    public void freshTrackDatabase() {
        TrackDatabase.holder.release();
        TrackDatabase.defaultConfig.release();
        ElevationDatabase.factory.release();
    }


    /** Stores a track through fixes 10 s apart, northwards, at the altitudes. */
    private static long storeTrack(TrackDatabase db, double... alts) {
        // Starting a minute back keeps every fix in the past; with 10 s steps, a four-point track
        // spans 30 s.
        long start = System.currentTimeMillis() - 60_000L;
        for (int i = 0; i < alts.length; i++) {
            Location fix = new Location("gps");
            // Each 0.001° of latitude is about 111 m, so n points make roughly (n-1) × 111 m of
            // track.
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setAltitude(alts[i]);
            fix.setTime(start + i * 10_000L);
            db.insertTrackPoint(fix, 2.0f, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Hill";
        // Saving turns the points inserted so far into a stored track named Hill and returns its
        // id.
        return db.saveCurrentTrack(info);
    }

    /** The details of a track with altitudes give its length, points and the climb of its elevation profile. */
    @Test
    public void showsStatisticsAndElevationProfile() throws Exception {
        TrackDatabase db = TrackDatabase.holder.get(RuntimeEnvironment.getApplication());
        long id = storeTrack(db, 100, 130, 120, 150);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackDetailsFragmentActivity.class).putExtra("trackId", id);
        TrackDetailsFragmentActivity activity = Robolectric.buildActivity(TrackDetailsFragmentActivity.class, intent).setup().get();
        TextView gain = activity.findViewById(R.id.track_alt_gain);
        // Polls up to 200 times, idling and sleeping 25 ms, until the gain text is filled, which
        // marks the statistics as loaded.
        for (int i = 0; i < 200 && gain.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Three steps of 0.001° latitude come to about 3 × 111.2 m ≈ 334 m. Only the prefix is
        // checked, leaving decimals and unit to the formatter.
        assertTrue(((TextView) activity.findViewById(R.id.track_distance)).getText().toString().startsWith("334"));
        assertEquals("4", ((TextView) activity.findViewById(R.id.track_points)).getText().toString());
        // For altitudes 100, 130, 120 and 150, the two climbs of 30 m give 60 m up and the single
        // 10 m drop gives 10 m down.
        assertEquals("\u219760 m", gain.getText().toString());
        assertEquals("\u219810 m", ((TextView) activity.findViewById(R.id.track_alt_loss)).getText().toString());
    }

    /** The details' menu Delete (item 4), answered by the button of its confirmation. */
    private static void answerDelete(TrackDetailsFragmentActivity details, int button) {
        // Opens the delete confirmation; the first idle shows the dialog before its button is
        // fetched, and the second runs what the click posted.
        shadowOf(details).clickMenuItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Track list, Details, Delete: Cancel keeps the track; Delete takes it from the database and the list and closes the details. */
    @Test
    public void deleteInTheDetailsRemovesTheTrackAndClosesThem() throws Exception {
        TrackDatabase db = TrackDatabase.holder.get(RuntimeEnvironment.getApplication());
        long id = storeTrack(db, 100, 110);
        ActivityController<TrackListFragmentActivity> lists = Robolectric.buildActivity(TrackListFragmentActivity.class).setup();
        BaseListFragment list = (BaseListFragment) lists.get().getSupportFragmentManager().getFragments().get(0);
        // Clicking the first row opens the list's action mode, and its item 2 starts the details,
        // whose intent is then captured.
        list.getItemListView().performItemClick(null, 0, 0);
        list.actionMode.getMenu().performIdentifierAction(2, 0);
        Intent intent = shadowOf(lists.get()).getNextStartedActivity();
        // Pausing and stopping the list mirrors it going behind the details. Its later restart
        // shows the list after the deletion.
        lists.pause().stop();
        TrackDetailsFragmentActivity details = Robolectric.buildActivity(TrackDetailsFragmentActivity.class, intent).setup().get();

        // Cancel comes first: the track must stay and the details must stay open.
        answerDelete(details, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(db.getTrackById(id));
        assertFalse(details.isFinishing());
        answerDelete(details, DialogInterface.BUTTON_POSITIVE);
        // Deletion finishes asynchronously, so the test waits for the details to finish before
        // checking the database.
        BackupActivityTest.await(details::isFinishing);
        assertNull(db.getTrackById(id));
        assertTrue(details.isFinishing());
        lists.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the restart and an idle, the adapter is empty because the only track is gone.
        assertEquals(0, list.getItemListView().getAdapter().getCount());
    }

    /**
     * A recorded track of two segments: start time, max and average speed, points per segments,
     * the track on the preview map, speed and accuracy charts; a failing elevation lookup shows its
     * own message.
     */
    @Test
    public void showsSpeedsSegmentsPreviewAndChartsOfARecordedTrack() throws Exception {
        TrackDatabase db = TrackDatabase.holder.get(RuntimeEnvironment.getApplication());
        long start = System.currentTimeMillis() - 60_000L;
        // A new segment starts before the third fix, so fixes 0–1 form one segment and 2–3 the
        // other, giving "4 / 2".
        for (int i = 0; i < 4; i++) {
            if (i == 2) {
                db.addTrackSegment();
            }
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            // With accuracy 5+i and speed 1+i, the charts' last points are 8 and 4; 4 m/s is 14.4
            // km/h, the largest speed.
            fix.setAccuracy(5.0f + i);
            fix.setTime(start + i * 10_000L);
            db.insertTrackPoint(fix, 1.0f + i, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Two parts";
        long id = db.saveCurrentTrack(info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackDetailsFragmentActivity.class).putExtra("trackId", id);
        TrackDetailsFragmentActivity activity = Robolectric.buildActivity(TrackDetailsFragmentActivity.class, intent).setup().get();
        TrackDetailsFragment fragment = (TrackDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        // Polls until the accuracy chart has points, which is taken as the sign that the details
        // have loaded.
        for (int i = 0; i < 200 && fragment.axisViewAcc.points.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(new TimeFormatter(activity).formatTime(start), text(activity, R.id.track_start_time));
        assertEquals("14.4 km/h", text(activity, R.id.track_max_speed));
        // 26.7 km/h is 7.41 m/s, which matches about 222 m (the two in-segment steps) over the 30
        // s from the first fix to the last.
        assertEquals("26.7 km/h", text(activity, R.id.track_speed_avg));
        assertEquals("Points/Segments", text(activity, R.id.track_points_label));
        assertEquals("4 / 2", text(activity, R.id.track_points));
        // Overlay 3 of the preview map is the track overlay, and it holds one entry per segment.
        assertEquals(2, ((TrackOverlay) fragment.mapFrag.getOverlayManager().getOverlay(3)).segments.size());
        assertEquals(4.0f, fragment.axisViewSpeed.points.get(3).y, 0.0f);
        assertEquals(8.0f, fragment.axisViewAcc.points.get(3).y, 0.0f);

        // This test sets no elevation source URL; the fetch answers with the no-service toast and
        // flipper child 1.
        activity.findViewById(R.id.bt_fetch_elev_profile).performClick();
        assertEquals(activity.getString(R.string.no_elevation_service), ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragment.viewflipperElevProfile.getDisplayedChild());
    }

    /** Stores a track as an import of the points (latitude, longitude, ...) without times, speeds or altitudes would. */
    private static long importTrack(double... latLons) {
        PreviewSource source = new PreviewSource();
        TrackSegment segment = new TrackSegment();
        // latLons must hold an even count: each pair becomes one point, and the raw list is what
        // setPoints is given.
        ArrayList points = new ArrayList();
        for (int i = 0; i < latLons.length; i += 2) {
            points.add(new TrackHitArea(latLons[i], latLons[i + 1]));
        }
        segment.setPoints(points);
        source.segments.add(segment);
        // Stores the one-segment source as a track named Imported and returns its id.
        return TrackDatabase.holder.get(RuntimeEnvironment.getApplication()).insertTrack(source, "Imported", null);
    }

    /** The details of the track, once its profile, or the button to fetch one, shows. */
    private static TrackDetailsFragment openDetails(long id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackDetailsFragmentActivity.class).putExtra("trackId", id);
        TrackDetailsFragmentActivity activity = Robolectric.buildActivity(TrackDetailsFragmentActivity.class, intent).setup().get();
        TrackDetailsFragment fragment = (TrackDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        // Waits until either a stored profile is loaded or the flipper shows child 2, the fetch
        // button.
        BackupActivityTest.await(() -> fragment.elevationProfile != null || fragment.viewflipperElevProfile.getDisplayedChild() == 2);
        return fragment;
    }

    /**
     * An imported track without altitudes from Pariser Platz (34 m) to Alexanderplatz (37 m):
     * Fetch height data shows the heights the elevation service gives; the details opened again
     * show the stored profile without asking the service, and its deletion takes it. Far from the
     * places the service knows, the fetch fails with a message and stores nothing.
     */
    @Test
    public void fetchHeightDataShowsAndStoresTheServicesProfile() throws Exception {
        try (TileServer server = new TileServer()) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("source_url.elevation", server.baseUrl() + "/elevation").commit();
            // Four points running between the two squares; the server is expected to give heights
            // from 34 m to 37 m.
            long id = importTrack(52.5163, 13.3777, 52.5168, 13.3810, 52.5212, 13.4100, 52.5219, 13.4132);
            TrackDetailsFragment details = openDetails(id);
            assertEquals(2, details.viewflipperElevProfile.getDisplayedChild());
            details.requireView().findViewById(R.id.bt_fetch_elev_profile).performClick();
            BackupActivityTest.await(() -> details.tvAltDataSource.length() > 0);
            // Four requests for four points. The count is checked again after reopening.
            assertEquals(4, server.requests.size());
            assertEquals("34 m / 37 m", details.tvAltMinMax.getText().toString());
            // From 34 m to 37 m the climb is 3 m.
            assertEquals("\u21973 m", details.tvAltGain.getText().toString());
            assertEquals("Altitudes from the elevation service", details.tvAltDataSource.getText().toString());

            TrackDetailsFragment again = openDetails(id);
            assertEquals(1, again.viewflipperElevProfile.getDisplayedChild());
            assertEquals("\u21973 m", again.tvAltGain.getText().toString());
            // The count is still four, so the reopened details showed the stored profile without
            // asking the server.
            assertEquals(4, server.requests.size());

            long far = importTrack(50.0, 10.0, 50.001, 10.0);
            TrackDetailsFragment farDetails = openDetails(far);
            farDetails.requireView().findViewById(R.id.bt_fetch_elev_profile).performClick();
            String failed = RuntimeEnvironment.getApplication().getString(R.string.error_occurred);
            BackupActivityTest.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            // findProfileId gives -1 for the far track, so no profile was stored after the failed
            // fetch.
            assertEquals(-1L, ElevationDatabase.factory.get(RuntimeEnvironment.getApplication()).findProfileId(1, -1, far));
        }
    }

    /** An imported track without times or speeds: its speed rows and charts go, the charts say there is no data. */
    @Test
    public void anImportedTrackWithoutSpeedsShowsNoSpeedData() throws Exception {
        long id = importTrack(50.0, 10.0, 50.001, 10.0, 50.002, 10.0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackDetailsFragmentActivity.class).putExtra("trackId", id);
        TrackDetailsFragmentActivity activity = Robolectric.buildActivity(TrackDetailsFragmentActivity.class, intent).setup().get();
        TrackDetailsFragment fragment = (TrackDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        // Waits until the accuracy chart has a label, which for this track is the no-data one.
        for (int i = 0; i < 200 && fragment.axisViewAcc.viewLabel == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("[No data]", fragment.axisViewSpeed.viewLabel);
        assertEquals("[No data]", fragment.axisViewAcc.viewLabel);
        assertEquals(View.GONE, ((View) fragment.axisViewSpeed.getParent()).getVisibility());
        // The max speed row's parent must be gone while the fragment root stays visible.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.track_max_speed).getParent()).getVisibility());
        assertEquals(View.VISIBLE, fragment.root.getVisibility());
    }

    private static String text(TrackDetailsFragmentActivity activity, int id) {
        // Reads the current text of the TextView with that id as a plain string.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
