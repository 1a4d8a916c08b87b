/*
 * Robolectric tests that drive the track list screen against the real track database. Each test
 * stores tracks or folders through `TrackDatabase.holder`, opens `TrackListFragmentActivity`, and
 * taps the first row. A tap on a track starts the fragment's action mode, whose items are fired by
 * id; a tap on a folder opens it. Results are read back from the database, the list adapter,
 * started intents and `RouteDatabase`. Background work is awaited with bounded loops that sleep,
 * idle the main looper and check again.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.BaseListFragment;
import unnamed.FileNode;
import unnamed.GeoPoint2;
import unnamed.RouteDatabase;
import unnamed.RouteRecord;
import unnamed.TrackDatabase;

@RunWith(RobolectricTestRunner.class)
public class TrackListTest {
    /** The tracks database's two holders are opened anew for this test's files. */
    @Before
    public void freshTrackDatabase() {
        // Both holders are released before each test, so the next `get` opens the database for the
        // current test's application rather than keeping the previous test's instance.
        TrackDatabase.holder.release();
        TrackDatabase.defaultConfig.release();
    }

    /** The track list shows a stored track by its name, renames it in the editor its action opens and deletes it. */
    @Test
    public void showsRenamesAndDeletesAStoredTrack() throws Exception {
        // The list activity opened below reads this same holder, so the tracks saved here are what
        // it shows.
        TrackDatabase db = TrackDatabase.holder.get(RuntimeEnvironment.getApplication());
        // Two fixes 0.001° of latitude and one second apart give `saveCurrentTrack` a two-point
        // current track to store.
        for (int i = 0; i < 2; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setTime(System.currentTimeMillis() + i * 1_000L);
            db.insertTrackPoint(fix, 1.0f, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Walk";
        // The current track's points are stored as a track named after `info`; the returned id is
        // used later to read the row back from the database, independently of the list.
        long id = db.saveCurrentTrack(info);
        TrackListFragmentActivity activity = Robolectric.setupActivity(TrackListFragmentActivity.class);
        // The first fragment in the support manager is taken to be the list; the cast fails if
        // another fragment is added ahead of it.
        BaseListFragment fragment = (BaseListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = fragment.getItemListView();
        // A null convert view makes the adapter build a fresh row for position 0, the only track,
        // whose text is the stored name.
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Walk", row.getText().toString());

        // Tapping a track row starts the fragment's action mode; `fragment.actionMode` is non-null
        // only after this tap.
        list.performItemClick(row, 0, 0);
        // Action item 201 starts an activity rather than changing the list; its intent is captured
        // from the shadow on the next line.
        fragment.actionMode.getMenu().performIdentifierAction(201, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The captured intent is passed to the editor, so it receives exactly the extras the list
        // sent, including which track to edit.
        EditTrackActivity editor = Robolectric.buildActivity(EditTrackActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.wp_name)).setText("Evening walk");
        ((EditText) editor.findViewById(R.id.wp_desc)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The rename is checked straight after the editor action without idling, so the editor
        // saves the name during the DONE action.
        assertEquals("Evening walk", db.getTrackById(id).name);

        // A second tap on the same row opens the action mode again for the delete.
        list.performItemClick(row, 0, 0);
        // Action item 200 asks for confirmation first; idling the looper lets the dialog show
        // before it is fetched as the latest dialog.
        fragment.actionMode.getMenu().performIdentifierAction(200, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs on the IO dispatcher, which earlier tests' background work may still hold.
        for (int i = 0; i < 800 && (db.getTrackById(id) != null || list.getAdapter().getCount() > 0); i++) {
            // At most 800 waits of 25 ms, about 20 s, until the row is gone from both the database
            // and the adapter; the asserts below report a timeout.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(db.getTrackById(id));
        assertEquals(0, list.getAdapter().getCount());
    }

    /** A folder made while a folder is shown is made inside that folder, and listed there. */
    @Test
    public void aNewFolderIsMadeInTheShownFolder() throws Exception {
        // The new top-level folder is the only entry in the list, so row 0 is this folder.
        TrackDatabase.holder.get(RuntimeEnvironment.getApplication()).createFolder(RuntimeEnvironment.getApplication(), "Trips", null, -1L);
        TrackListFragmentActivity activity = Robolectric.setupActivity(TrackListFragmentActivity.class);
        BaseListFragment fragment = (BaseListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = fragment.getItemListView();
        // Tapping a folder row opens the folder instead of starting the action mode; idling lets
        // the list reload with its contents.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Zero rows shows the list is now inside the empty Trips folder, not at the top level.
        assertEquals(0, list.getAdapter().getCount());
        // Options item 120 is New folder; its name dialog is an androidx dialog, so it is fetched
        // with `ShadowDialog`, not `ShadowAlertDialog`.
        shadowOf(activity).clickMenuItem(120);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("2024");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The folder's only row is the new folder, which shows it was created inside Trips and
        // that the shown list was refreshed.
        assertEquals("2024", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    /**
     * Convert to route and Track back from the list's action mode store routes of the track: named
     * after it, its start and end as route points, its line as the contour, the back route reversed.
     */
    @Test
    public void convertToRouteAndTrackBackStoreRoutesOfTheTrack() throws Exception {
        TrackDatabase db = TrackDatabase.holder.get(RuntimeEnvironment.getApplication());
        // Three fixes at latitudes 50.0, 50.001 and 50.002, with longitude zig-zagging 10.0,
        // 10.001, 10.0, so the contour is not a straight line.
        for (int i = 0; i < 3; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0 + (i % 2) * 0.001);
            fix.setTime(System.currentTimeMillis() + i * 1_000L);
            db.insertTrackPoint(fix, 1.0f, 0.0f, null);
        }
        FileNode info = new FileNode();
        info.name = "Walk";
        db.saveCurrentTrack(info);
        TrackListFragmentActivity activity = Robolectric.setupActivity(TrackListFragmentActivity.class);
        BaseListFragment fragment = (BaseListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = fragment.getItemListView();
        // The route database is released after the activity starts, so the instance opened here is
        // fresh and the two routes below are its only rows.
        RouteDatabase.holder.release();
        RouteDatabase routes = RouteDatabase.holder.get(activity);
        // Items 11 and 12 are Convert to route and Track back, run in that order, so the `_id`
        // order below gives the forward route first.
        for (int item : new int[]{11, 12}) {
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            fragment.actionMode.getMenu().performIdentifierAction(item, 0);
            // done: the action mode ends, the next tap picks the track again
            fragment.actionMode.finish();
            Intent next = null;
            // Both conversions finish by opening the route list; up to 400 polls of 25 ms, about
            // 10 s, wait for that start.
            for (int i = 0; i < 400 && next == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(P2PRouteListFragmentActivity.class.getName(), next.getComponent().getClassName());
        }
        // With rows ordered by `_id`, index 0 is the route from item 11 and index 1 the route from
        // item 12.
        ArrayList stored = routes.queryRoutes(null, "_id", null, null);
        RouteRecord there = (RouteRecord) stored.get(0);
        RouteRecord back = (RouteRecord) stored.get(1);
        assertEquals("Track 'Walk'", there.name);
        assertEquals("Track back 'Walk'", back.name);
        // The back route has only two route points: the track's end (50.002) first, then its start
        // (50.0).
        ArrayList ends = routes.loadRoutePoints(back.id);
        assertEquals(2, ends.size());
        assertEquals(50.002, ((GeoPoint2) ends.get(0)).getLatitude(), 1e-9);
        assertEquals(50.0, ((GeoPoint2) ends.get(1)).getLatitude(), 1e-9);
        // The contour keeps all three fixes; the middle one is 50.001 in either direction, so it
        // shows the line itself was stored.
        ArrayList line = routes.loadContour(back.id);
        assertEquals(3, line.size());
        assertEquals(50.001, ((GeoPoint2) line.get(1)).getLatitude(), 1e-9);
        assertEquals(50.0, ((GeoPoint2) routes.loadRoutePoints(there.id).get(0)).getLatitude(), 1e-9);
    }

    /** A stored track with no points (a restored tracks.db can hold one) converts to an empty route, and the route list opens. */
    @Test
    public void convertToRouteOfATrackWithNoPointsStoresAnEmptyRoute() throws Exception {
        ContentValues row = new ContentValues();
        row.put("name", "Empty");
        // A row inserted straight into the tracks table with only a name has no points, matching a
        // restored database.
        TrackDatabase.holder.get(RuntimeEnvironment.getApplication()).database.insert("tracks", "name", row);
        TrackListFragmentActivity activity = Robolectric.setupActivity(TrackListFragmentActivity.class);
        BaseListFragment fragment = (BaseListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = fragment.getItemListView();
        RouteDatabase.holder.release();
        RouteDatabase routes = RouteDatabase.holder.get(activity);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Item 11 converts the empty track; the route list must still open, and the stored route
        // has zero points.
        fragment.actionMode.getMenu().performIdentifierAction(11, 0);
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(P2PRouteListFragmentActivity.class.getName(), next.getComponent().getClassName());
        RouteRecord route = (RouteRecord) routes.queryRoutes(null, "_id", null, null).get(0);
        assertEquals("Track 'Empty'", route.name);
        assertEquals(0, routes.loadRoutePoints(route.id).size());
    }
}
