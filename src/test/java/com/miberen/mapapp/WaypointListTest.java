/*
 * Robolectric tests of the waypoint list screen and the waypoint editor. Before each test the
 * store is reset to three waypoints and `WaypointListFragmentActivity` is opened on them. A few
 * tests reopen the screen; they replace the `screen` and `list` fields, so the helpers (`pick`,
 * `names`, `newFolder`) act on the new screen. `await` and `awaitList` poll the main looper
 * because the list loads asynchronously. The last known GPS location is fixed at 50.0, 10.0, so
 * the distance order is Charlie, Bravo, Alpha.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;
import java.util.function.BooleanSupplier;

import run.BoundServices;
import unnamed.FolderSelectFragment;
import unnamed.GeoPoint2;
import unnamed.GpsDisabledDialog;
import unnamed.MeasurementShareFragment;
import unnamed.StoreHolder;
import unnamed.Waypoint;
import unnamed.WaypointListFragment;
import unnamed.WaypointStore2;

/** The waypoint list as the drawer opens it: order, delete, share, route between two; the edit screen. */
@RunWith(RobolectricTestRunner.class)
public class WaypointListTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private WaypointStore2 store;
    private WaypointListFragmentActivity screen;
    private WaypointListFragment list;

    @Before
    public void listOfThree() throws Exception {
        // The store is reset through `WaypointMapTest`'s helper, so `countWaypoints` below counts
        // only the waypoints this fixture and the tests insert.
        WaypointMapTest.emptyStore(app);
        store = WaypointStore2.waypointBuilder.getInstance(app);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.0);
        here.setLongitude(10.0);
        // The last known position 50.0, 10.0 is the reference for the distance sort: Charlie
        // (50.1) is nearest, then Bravo (50.2), then Alpha (50.3).
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // stored a few ms apart: the list's default order is by the time stored, newest first
        store.insertWaypoint(new Waypoint(50.3, 10.0, 0L, "Alpha"), false);
        Thread.sleep(3);
        store.insertWaypoint(new Waypoint(50.1, 10.0, 0L, "Charlie"), false);
        Thread.sleep(3);
        store.insertWaypoint(new Waypoint(50.2, 10.0, 0L, "Bravo"), false);
        screen = Robolectric.setupActivity(WaypointListFragmentActivity.class);
        // The list fragment sits in the activity's content container.
        list = (WaypointListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        awaitList();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms; it returns without failing on a timeout, leaving the
        // caller's assert to fail. The last idle runs work posted just as the condition became
        // true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitList() throws InterruptedException {
        // A load counts as done when an adapter exists and shows as many rows as the store holds;
        // setting `list.adapter` to null makes this wait for the next load.
        await(() -> list.adapter != null && list.adapter.getCount() == store.countWaypoints());
    }

    /** The names in the list once it is (re)loaded. */
    private String names() throws InterruptedException {
        awaitList();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            names.append(((Waypoint) list.adapter.getItem(i)).name).append(' ');
        }
        // Names are joined by single spaces, and the trailing space is trimmed.
        return names.toString().trim();
    }

    /** A tap on the row at the position. */
    private void pick(int position) {
        ListView rows = list.getItemListView();
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
    }

    @Test
    public void sortsByNameAndDistanceAndDeletesThePicked() throws Exception {
        // Clearing the adapter makes `names` wait for the re-sorted list instead of reading the
        // old one.
        list.adapter = null;
        // Item 132 sorts by name and item 133 by distance from the last known location.
        shadowOf(screen).clickMenuItem(132);
        assertEquals("Alpha Bravo Charlie", names());
        list.adapter = null;
        shadowOf(screen).clickMenuItem(133);
        assertEquals("Charlie Bravo Alpha", names());

        // Row 1 in distance order is Bravo; action item 200 deletes it after a confirmation in the
        // fragment tagged `dialog`.
        pick(1);
        list.actionMode.getMenu().performIdentifierAction(200, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ((DialogFragment) list.getParentFragmentManager().findFragmentByTag("dialog")).getDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store count is checked first because the confirmed delete completes asynchronously.
        await(() -> store.countWaypoints() == 2);
        assertEquals("Charlie Alpha", names());
    }

    /** A tap on the row at the position of the list. */
    private static void tap(ListView rows, int position) {
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
    }

    @Test
    public void moveIntoAFolderOfAFolderThroughThePickerWhichShowsThePathAndGoesBack() throws Exception {
        Waypoint trips = StoreHolder.createFolder(app, "Trips");
        // Folders are stored like waypoints; the returned id becomes the parent of `2024` below.
        long tripsId = store.insertWaypoint(trips, false);
        Waypoint year = StoreHolder.createFolder(app, "2024");
        year.parentId = tripsId;
        long yearId = store.insertWaypoint(year, false);
        // The screen is reopened so the list loads with the new folders.
        screen = Robolectric.setupActivity(WaypointListFragmentActivity.class);
        list = (WaypointListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The top level has four entries, Trips and the three waypoints; 2024 sits inside Trips.
        await(() -> list.adapter != null && list.adapter.getCount() == 4);
        int alpha = 0;
        // Alpha's row is found by name, because the folder's position in the list is not fixed
        // here.
        while (!"Alpha".equals(((Waypoint) list.adapter.getItem(alpha)).name)) {
            alpha++;
        }
        long alphaId = ((Waypoint) list.adapter.getItem(alpha)).id;

        pick(alpha);
        // Action item 202 opens the folder picker, whose path starts at the root, Waypoints.
        list.actionMode.getMenu().performIdentifierAction(202, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ((FolderSelectFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        TextView path = picker.findViewById(R.id.tv_path);
        ListView folders = picker.findViewById(android.R.id.list);
        assertEquals("Waypoints", path.getText().toString());
        tap(folders, 0);
        assertEquals("Waypoints / Trips", path.getText().toString());
        tap(folders, 0);
        assertEquals("Waypoints / Trips / 2024", path.getText().toString());
        picker.findViewById(R.id.iv_back).performClick();
        assertEquals("Waypoints / Trips", path.getText().toString());
        // Going back to Trips lists just its one subfolder, 2024, which the next tap opens.
        assertEquals(1, folders.getAdapter().getCount());
        tap(folders, 0);
        picker.findViewById(R.id.bt_select).performClick();
        // The move completes asynchronously, so Alpha's parent is polled until it is 2024.
        await(() -> store.getWaypoint(alphaId).parentId == yearId);
        assertEquals(yearId, store.getWaypoint(alphaId).parentId);
    }

    /** The options menu's New folder (120), its name typed into the dialog and OK. */
    private void newFolder(String name) {
        // Item 120 opens the name dialog as a `DialogFragment` tagged `dialog`; the name field is
        // the first child of its custom view.
        shadowOf(screen).clickMenuItem(120);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) ((android.view.ViewGroup) ask.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFolderMadeInAFolderIsListedThereAndTakesTwoMovedWaypoints() throws Exception {
        newFolder("A");
        // The new folder lists first, then the waypoints in their default order, newest first.
        assertEquals("A Bravo Charlie Alpha", names());
        // Tapping the folder opens it, so the next New folder is made inside A.
        pick(0);
        newFolder("B");
        // Inside A, only the new folder B is listed.
        await(() -> list.adapter.getCount() == 1);
        assertEquals(1, list.adapter.getCount());
        Waypoint b = (Waypoint) list.adapter.getItem(0);
        assertEquals("B", b.name);

        screen = Robolectric.setupActivity(WaypointListFragmentActivity.class);
        list = (WaypointListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        await(() -> list.adapter != null && list.adapter.getCount() == 4);
        assertEquals("A Bravo Charlie Alpha", names());
        // Rows 1 and 2 are Bravo and Charlie; both taps add to one selection.
        pick(1);
        pick(2);
        list.actionMode.getMenu().performIdentifierAction(202, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ((FolderSelectFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        ListView folders = picker.findViewById(android.R.id.list);
        // The first tap in the picker opens A and the second opens B, which Select then takes as
        // the target.
        tap(folders, 0);
        tap(folders, 0);
        picker.findViewById(R.id.bt_select).performClick();
        // Both moved waypoints are counted by querying the store for children of B.
        BooleanSupplier bothInB = () -> store.queryWaypointList("parentId = ?", null, null, new String[]{String.valueOf(b.id)}).size() == 2;
        await(bothInB);
        assertTrue(bothInB.getAsBoolean());
    }

    @Test
    public void showOnMapIsOfferedForOnePickedWaypoint() {
        pick(0);
        // With one waypoint picked, the action mode's item 0 (Show on map) is visible.
        assertTrue(list.actionMode.getMenu().findItem(0).isVisible());
    }

    @Test
    public void shareOfThePickedHandsAGpxFileToOtherApps() throws Exception {
        pick(0);
        // Action item 5 opens the share dialog; its share button builds the file and then starts
        // the chooser.
        list.actionMode.getMenu().performIdentifierAction(5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        MeasurementShareFragment share = (MeasurementShareFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        share.shareButton.performClick();
        Intent sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The chooser is started through the application, so the application's shadow is
            // polled, not the activity's.
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        // The chooser wraps an `ACTION_SEND` intent for other apps.
        Intent send = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void routeBetweenTwoPickedWaypointsOpensTheMapWithTheirPoints() {
        pick(0);
        // Rows 0 and 2 are picked; their order in the `agPoints` extra follows this tap order.
        pick(2);
        Waypoint first = (Waypoint) list.adapter.getItem(0);
        Waypoint second = (Waypoint) list.adapter.getItem(2);
        // The callback's item handler is called directly with a `RoboMenuItem` for item 22.
        list.createCallback().onActionItemClicked(list.actionMode, new RoboMenuItem(22));
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals("calc_route", map.getStringExtra("com.miberen.view.what"));
        List<GeoPoint2> points = map.getParcelableArrayListExtra("agPoints");
        assertEquals(first.location.getLatitude(), points.get(0).getLatitude(), 1e-9);
        assertEquals(second.location.getLatitude(), points.get(1).getLatitude(), 1e-9);
    }

    @Test
    public void pickModeHandsThePickedWaypointToTheRoutePointList() throws Exception {
        // `req_code` 2 opens the list in pick mode through the activity `AppServices` names as the
        // waypoint picker.
        Intent pick = new Intent(app, AppServices.getInstance(app).getWaypointPickerActivity()).putExtra("req_code", 2);
        screen = Robolectric.buildActivity(WaypointListFragmentActivity.class, pick).setup().get();
        list = (WaypointListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        awaitList();
        pick(1);
        // In pick mode, action item 1 returns the picked waypoint in the `wps` array and finishes
        // the list.
        list.actionMode.getMenu().performIdentifierAction(1, 0);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(list.adapter.getItem(1), result.getParcelableArrayExtra("wps")[0]);
        assertTrue(screen.isFinishing());
    }

    /** Picks closed with the back key are dropped: the next pick starts a new count and may be selected. */
    @Test
    public void pickModeForgetsThePicksOfAnActionModeClosedWithBack() throws Exception {
        Intent pick = new Intent(app, AppServices.getInstance(app).getWaypointPickerActivity()).putExtra("req_code", 2);
        screen = Robolectric.buildActivity(WaypointListFragmentActivity.class, pick).setup().get();
        list = (WaypointListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        awaitList();
        pick(0);
        pick(1);
        // A down then up of the back key, as a device sends them, closes the action mode.
        screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, list.actionMode);
        pick(2);
        // The title counts only the new pick, so the picks made before back were dropped.
        assertEquals("1 waypoint", screen.getTitle().toString());
        assertTrue(list.actionMode.getMenu().findItem(1).isEnabled());
    }

    /**
     * With the tracking service bound, as on a device, a picked waypoint's Goto asks for the location
     * permission (19), then with GPS off shows the GPS-off dialog, then leads there and closes the list.
     */
    @Test
    public void gotoAsksForThePermissionShowsTheGpsOffDialogThenLeadsToTheWaypoint() throws Exception {
        BoundServices.register(RuntimeEnvironment.getApplication());
        screen = Robolectric.setupActivity(WaypointListFragmentActivity.class);
        list = (WaypointListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        awaitList();
        pick(0);
        // The service is reached through the list's position tracker, which holds the binding that
        // `BoundServices` enabled.
        TrackingService service = list.positionTracker.tripService.owner;
        list.actionMode.getMenu().performIdentifierAction(1, 0);
        // Without the location permission, Goto asks for it with request code 19 and does nothing
        // else.
        assertEquals(19, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        list.actionMode.getMenu().performIdentifierAction(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dlg.gps") instanceof GpsDisabledDialog);
        // With GPS off, only the GPS-off dialog appears: the service state stays 0 and the list
        // stays open.
        assertEquals(0, service.stateFlags);
        assertFalse(screen.isFinishing());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        list.actionMode.getMenu().performIdentifierAction(1, 0);
        // With GPS on, Goto sets flag 16, sets the trip id to the picked waypoint's id and closes
        // the list.
        assertTrue(service.hasFlag(16));
        assertEquals(((Waypoint) list.adapter.getItem(0)).id, list.positionTracker.tripService.tripId);
        assertTrue(screen.isFinishing());
    }

    /** With the coordinate format set to UTM, a row shows the coordinates as the waypoint's details do. */
    @Test
    public void rowsShowCoordinatesInTheFormatTheSettingsChoose() throws Exception {
        // The coordinate format setting is committed before the screen opens, since the rows are
        // formatted when the list loads.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_def_coord_format", "pref_def_coords_utm").commit();
        screen = Robolectric.setupActivity(WaypointListFragmentActivity.class);
        list = (WaypointListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        awaitList();
        ListView rows = list.getItemListView();
        Waypoint first = (Waypoint) list.adapter.getItem(0);
        TextView row = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_coord);
        Intent intent = new Intent(app, WaypointDetailsActivity.class).putExtra("wp.id", first.id);
        WaypointDetailsActivity details = Robolectric.buildActivity(WaypointDetailsActivity.class, intent).setup().get();
        // A UTM row reads as a 1–2 digit zone, a band letter C–X, then easting and northing.
        assertTrue(row.getText().toString().matches("\\d{1,2}[C-X], \\d+, \\d+"));
        // The row's text must equal what the details screen shows for the same waypoint in its
        // default-format field.
        assertEquals(((TextView) details.findViewById(R.id.tv_coords_default)).getText().toString(), row.getText().toString());
    }

    @Test
    public void editedNameAndDescriptionAreSaved() {
        // Bravo's id is looked up by name, because its list position depends on the sort.
        long id = ((Waypoint) store.queryWaypointList("name = ?", null, null, new String[]{"Bravo"}).get(0)).id;
        Intent intent = new Intent(app, EditWaypointActivity.class).putExtra("wpId", id);
        EditWaypointActivity edit = Robolectric.buildActivity(EditWaypointActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.wp_name)).setText(" Bravo camp ");
        EditText description = edit.findViewById(R.id.wp_desc);
        description.setText("by the lake");
        // DONE on the description field saves; the store is read straight after it, without idling
        // the looper.
        description.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Waypoint saved = store.getWaypoint(id);
        assertEquals("Bravo camp", saved.name);
        assertEquals("by the lake", saved.description);
    }
}
