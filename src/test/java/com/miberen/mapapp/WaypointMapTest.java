/*
 * Tests waypoints on the main map: saving the map centre through the add mode and through key W,
 * restoring the drawn waypoints and the focus after the activity is recreated, and the bottom
 * sheet of a selected waypoint. Before each test the waypoint database is deleted and the store
 * singleton is fetched anew, free cache space is registered, and the bound services are
 * registered. The map helper builds the activity, idles the main looper and then centres the view.
 * Drawn waypoints are read from overlay 2, cast to WaypointOverlay.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import run.BoundServices;
import tileserver.TileServer;
import com.miberen.mapapp.backup.BackupActivityTest;
import unnamed.AppUtils;
import unnamed.FloatPoint;
import unnamed.TapHandler;
import unnamed.Waypoint;
import unnamed.WaypointOverlay;
import unnamed.WaypointSheetFragment;
import unnamed.WaypointStore2;

/** Waypoints on the map: added from the menu's add mode and by key W (with its address), the sheet of a tapped one. */
@RunWith(RobolectricTestRunner.class)
public class WaypointMapTest {
    /**
     * Field initialisers run for each test instance, so this is the application Robolectric set up
     * for the current test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private WaypointStore2 store;

    /** The store's singleton outlives a test: it is closed and its database deleted. */
    static void emptyStore(Context app) {
        // The singleton is released first, closing the store, so the database file is deleted with
        // nothing holding it open.
        WaypointStore2.waypointBuilder.release();
        app.deleteDatabase("waypoints.db");
    }

    @Before
    public void cacheHasSpace() throws Exception {
        // Must run before getInstance, so the store opened next creates an empty database.
        emptyStore(app);
        store = WaypointStore2.waypointBuilder.getInstance(app);
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(app), 1000, 1000, 1000);
        BoundServices.register(RuntimeEnvironment.getApplication());
    }

    private SovietMilitaryMapsActivity map(double lat, double lon) {
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Centring after setup means the add mode and key W see these coordinates as the map
        // centre.
        map.getMapView().setCenter(lat, lon);
        return map;
    }

    /** The first waypoint the map draws. */
    private static Waypoint drawn(SovietMilitaryMapsActivity map) {
        return ((WaypointOverlay) map.getOverlayManager().getOverlay(2)).waypoints.get(0);
    }

    private void awaitWaypoints(int count) throws InterruptedException {
        // Polls the store up to 200 times, 25 ms apart (about 5 s), idling the main looper each
        // round; on timeout it returns without failing and leaves the check to the caller's
        // asserts.
        for (int i = 0; i < 200 && store.countWaypoints() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void addModeOfTheMenuSavesTheMapCentreAndDrawsIt() {
        SovietMilitaryMapsActivity map = map(52.5, 13.4);
        // Menu item 35 enters the add mode; action item 1 of its action mode is then clicked
        // directly through the callback.
        shadowOf(map).clickMenuItem(35);
        TapHandler modes = map.actionModeController;
        modes.actionCallback.onActionItemClicked(modes.actionMode, modes.actionMode.getMenu().findItem(1));

        // With every filter null, the query returns all waypoints, and only one exists.
        Waypoint saved = (Waypoint) store.queryWaypointList(null, null, null, null).get(0);
        // The tolerance of 1e-6° is about 0.1 m of latitude.
        assertEquals(52.5, saved.location.getLatitude(), 1e-6);
        assertEquals(13.4, saved.location.getLongitude(), 1e-6);
        // The drawn waypoint carries the saved row's id, so the overlay shows the stored waypoint.
        assertEquals(saved.id, drawn(map).id);
    }

    @Test
    public void keyWSavesTheCentreWithTheAddressOfTheNearestPlace() throws Exception {
        try (TileServer server = new TileServer()) {
            // Points reverse geocoding at the local server, which answers with the place name
            // asserted below.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("source_url.reverse_geocode", server.baseUrl() + "/reverse").commit();
            SovietMilitaryMapsActivity map = map(52.517, 13.379);
            map.onKeyDown(KeyEvent.KEYCODE_W, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W));
            // The address lookup finishes later, so the test waits for the row to appear.
            awaitWaypoints(1);

            Waypoint saved = (Waypoint) store.queryWaypointList(null, null, null, null).get(0);
            assertEquals("Pariser Platz", saved.name);
            assertEquals(52.517, saved.location.getLatitude(), 1e-6);
            assertEquals("Pariser Platz", drawn(map).name);
        }
    }

    @Test
    public void recreatedMapShowsItsWaypointsAgainWithTheTappedOneFocused() throws Exception {
        // the tour was seen, so a tap reaches the map
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lic.accepted", true)
                .putInt("pres.tut.version", NSTutorialActivity.getTutorialVersion()).commit();
        ActivityController<SovietMilitaryMapsActivity> controller = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup();
        SovietMilitaryMapsActivity map = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two waypoints 0.001° apart are added through the action mode's menu item 1, each at its
        // own centre.
        for (double lat : new double[]{52.5, 52.501}) {
            map.getMapView().setCenter(lat, 13.4);
            shadowOf(map).clickMenuItem(35);
            map.actionModeController.actionMode.getMenu().performIdentifierAction(1, 0);
        }
        // The first waypoint's screen position, relative to the map view.
        FloatPoint p = map.getMapView().geoToScreen(52.5, 13.4, new FloatPoint(), true);
        int[] at = new int[2];
        // The map's offset in the window is added, because the events go to the decor view, which
        // works in window coordinates.
        map.getMapView().getLocationInWindow(at);
        View window = map.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p.x + at[0], p.y + at[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, p.x + at[0], p.y + at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
        WaypointOverlay before = (WaypointOverlay) map.getOverlayManager().getOverlay(2);
        // The tapped waypoint becomes focused, and its id is kept to compare after recreation.
        long focused = before.focusedWaypoint.id;
        assertEquals(52.5, before.focusedWaypoint.location.getLatitude(), 1e-6);

        // recreate rebuilds the activity, and get() then returns the new instance.
        controller.recreate();
        WaypointOverlay after = (WaypointOverlay) controller.get().getOverlayManager().getOverlay(2);
        // Waypoints reload later, so the test waits for both of them and for the focus before
        // comparing.
        BackupActivityTest.await(() -> after.waypoints.size() == 2 && after.focusedWaypoint != null);
        // The order and ids must match, and the same waypoint must be focused again.
        assertEquals(before.waypoints.get(0).id, after.waypoints.get(0).id);
        assertEquals(before.waypoints.get(1).id, after.waypoints.get(1).id);
        assertEquals(focused, after.focusedWaypoint.id);
    }

    @Test
    public void sheetOfATappedWaypointShowsDistanceAndBearingFromTheLastFix() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.5);
        here.setLongitude(13.4);
        // The shadow's last known GPS fix is the point the sheet measures from.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // 0.01° of latitude due north is about 1.11 km, shown as 1.1 km, at bearing 0.0.
        long id = store.insertWaypoint(new Waypoint(52.51, 13.4, 0L, "North"), false);
        SovietMilitaryMapsActivity map = map(52.5, 13.4);

        // Selecting by id opens the sheet without a tap.
        map.actionModeController.onWaypointSelected(id);
        shadowOf(Looper.getMainLooper()).idle();
        WaypointSheetFragment sheet = (WaypointSheetFragment) map.getSupportFragmentManager().findFragmentByTag("bottom_sheet_frag");
        assertEquals("1.1 km", sheet.tvDistance.getText().toString());
        assertEquals(app.getString(R.string.bearing) + ": 0.0 deg", sheet.tvBearing.getText().toString());
    }
}
