package com.miberen.mapapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import com.miberen.mapapp.backup.BackupActivityTest;
import com.miberen.sovietmaps.free.R;

import billing.InAppBilling;

import run.BoundServices;
import unnamed.AppUtils;
import unnamed.GeoPoint2;
import unnamed.GpsDisabledDialog;
import unnamed.ListenerBinding;
import unnamed.MeasurementShareFragment;
import unnamed.RouteDatabase;
import unnamed.RouteListFragment;
import unnamed.RouteRecord;
import unnamed.ShareViewModel;
import unnamed.UnusedMarker;

/** The route list as the drawer opens it, with the tracking service bound: the route action mode's jobs. */
@RunWith(RobolectricTestRunner.class)
public class RouteListTest {
    /**
     * Shared by all tests, including the route database, BoundServices.register and
     * InAppBilling.get.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private long id;
    private P2PRouteListFragmentActivity screen;
    private RouteListFragment list;
    private Menu actions;

    /** A route is stored, the list opened and the route picked. */
    @Before
    public void pickARoute() throws Exception {
        // Registered before any screen opens, so the list and the map can bind the tracking
        // service.
        BoundServices.register(app);
        RouteDatabase db = RouteDatabase.holder.getInstance(app);
        ArrayList<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(51.25, 7.5), new GeoPoint2(51.75, 7.5)));
        // Two points on longitude 7.5. The route stored in reopenWithASecondRoute lies one degree
        // east, so the two together span longitude 7.5 to 8.5.
        id = db.saveRoute(new ListenerBinding(new RouteRecord("Hike"), UnusedMarker.boundsOf(points), points, null));
        screen = Robolectric.setupActivity(P2PRouteListFragmentActivity.class);
        // Runs the list's queued main-thread work, so the stored route is among the rows before
        // pick looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        list = (RouteListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        pick(id);
    }

    /** A tap on the route's row: the action mode shows for it. */
    private void pick(long routeId) {
        // Precondition: routeId must be one of the adapter's rows.
        ListView rows = list.getItemListView();
        int position = 0;
        while (rows.getItemIdAtPosition(position) != routeId) {
            position++;
        }
        // The click goes through the ListView, as a tap would. The action mode it starts or
        // extends is read only afterwards.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, routeId);
        actions = list.actionMode.getMenu();
    }

    /** The positive button of the confirmation the last action shows. */
    private void confirm() {
        // The confirmation is a dialog fragment added by a fragment transaction. Idling first lets
        // findFragmentByTag find it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) list.getParentFragmentManager().findFragmentByTag("dialog")).getDialog();
        // android.R.id.button1 is an AlertDialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        // Runs what the confirmed action posted before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copiesThePickedRoute() {
        int count = list.adapter.getCount();
        actions.performIdentifierAction(7, 0);
        confirm();
        // The copy adds one row, and confirming ends the action mode.
        assertEquals(count + 1, list.adapter.getCount());
        assertNull(list.actionMode);
    }

    /** A second route is stored and the list opened anew; returns its id. */
    private long reopenWithASecondRoute() {
        ArrayList<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(51.25, 8.5), new GeoPoint2(51.75, 8.5)));
        long second = RouteDatabase.holder.getInstance(app).saveRoute(new ListenerBinding(new RouteRecord("Ride"), UnusedMarker.boundsOf(points), points, null));
        // A new screen is needed because the first one loaded its rows before this route was
        // stored. list now points at the new fragment.
        screen = Robolectric.setupActivity(P2PRouteListFragmentActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        list = (RouteListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return second;
    }

    /**
     * The first route shown on the map, then both deleted: they leave the database and the list,
     * "Route deleted" shows, and the map, back in front, no longer holds the first.
     */
    @Test
    public void deletesTwoRoutesAndTheMapThatShowedOneDropsIt() throws Exception {
        long second = reopenWithASecondRoute();
        // Counted after reopening, so it includes both routes. Deleting them brings it to count -
        // 2.
        int count = list.adapter.getCount();
        pick(id);
        actions.performIdentifierAction(1, 0);
        // The map starts from the intent that Show on map sent, so it loads the picked route.
        ActivityController<SovietMilitaryMapsActivity> map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        // The route loads off the main thread, so the test waits for it before asserting.
        BackupActivityTest.await(() -> map.get().overlayManager.routeOverlay.getRouteIds().contains(id));
        assertTrue(map.get().overlayManager.routeOverlay.getRouteIds().contains(id));
        // Sends the map to the background while the list is used again.
        map.pause().stop();

        // This tap adds the second route to the first one, so the delete covers both.
        pick(second);
        actions.performIdentifierAction(200, 0);
        confirm();
        // Rows leave the list asynchronously, so the test waits until both are gone.
        BackupActivityTest.await(() -> list.adapter.getCount() == count - 2);
        RouteDatabase db = RouteDatabase.holder.getInstance(app);
        assertNull(db.loadRoute(id));
        assertNull(db.loadRoute(second));
        assertEquals(count - 2, list.adapter.getCount());
        assertEquals(app.getString(R.string.route_deleted), ShadowToast.getTextOfLatestToast());
        assertNull(list.actionMode);

        // the map drops it on resuming; with no route left its route overlay goes
        map.restart().resume();
        assertFalse(map.get().overlayManager.hasOverlay(10));
    }

    @Test
    public void showsOnMapOpensDetailsAndStartsTheRoute() {
        actions.performIdentifierAction(1, 0);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(SovietMilitaryMapsActivity.class.getName(), map.getComponent().getClassName());
        assertArrayEquals(new long[]{id}, map.getLongArrayExtra("routeIds"));

        actions.performIdentifierAction(14, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(P2PRouteDetailsFragmentActivity.class.getName(), details.getComponent().getClassName());
        assertArrayEquals(new long[]{id}, details.getLongArrayExtra("routeIds"));

        // The permission is granted first. Without it, starting the route only asks for the
        // permission (see the next test).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        actions.performIdentifierAction(2, 0);
        assertTrue(list.positionTracker.tripService.owner.hasFlag(32));
        assertTrue(screen.isFinishing());
    }

    /**
     * Start route without the location permission asks for it (21); granted, with GPS off it shows the
     * GPS-off dialog; a route no longer stored fails through the callback. None starts, the list stays.
     */
    @Test
    public void startRouteAsksForThePermissionShowsTheGpsOffDialogAndFailsForARouteGone() {
        // No permission is granted yet, so the start ends in a permission request with code 21.
        actions.performIdentifierAction(2, 0);
        assertEquals(21, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        actions.performIdentifierAction(2, 0);
        // The GPS-off dialog is a fragment, and idling commits it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dlg.gps") instanceof GpsDisabledDialog);

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The route is removed while still picked. Starting it then sets no service state flag and
        // leaves the screen open.
        RouteDatabase.holder.getInstance(app).deleteRoute(id);
        actions.performIdentifierAction(2, 0);
        assertEquals(0, list.positionTracker.tripService.owner.stateFlags);
        assertFalse(screen.isFinishing());
    }

    /** With the route started, the map's download of its area (menu 18) is refused: the "service busy" dialog lists what runs. */
    @Test
    public void aDownloadWhileTheRouteRunsListsTheRunningOperations() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The started route, still waiting for a fix, is the running operation that the busy
        // dialog lists.
        actions.performIdentifierAction(2, 0);
        InAppBilling.get(app).isPurchased = true;
        // the combined GGC layer, which may be cached
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("map.layer.id", 2).commit();
        try {
            SovietMilitaryMapsActivity map = Robolectric.setupActivity(SovietMilitaryMapsActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(map).clickMenuItem(18);
            shadowOf(Looper.getMainLooper()).idle();
            // The message is laid out as: the header, one "\n• " line per running operation, a
            // blank line, then the closing request.
            assertEquals(map.getString(R.string.the_following_operations_are_running) + "\n\u2022 " + map.getString(R.string.waiting_for_location)
                            + "\n\n" + map.getString(R.string.please_stop_it_and_try_again),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            // Reset even when an assertion fails, since InAppBilling.get(app) is reached through
            // the shared application.
            InAppBilling.get(app).isPurchased = false;
        }
    }

    /** Two picked routes, Show on map: the map it starts draws both and is centred on them. */
    @Test
    public void showOnMapOfTwoRoutesEndsOnTheMapWithBoth() throws Exception {
        long second = reopenWithASecondRoute();
        pick(id);
        // The second tap adds to the first pick, so Show on map sends both ids.
        pick(second);
        actions.performIdentifierAction(1, 0);
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The routes load off the main thread.
        BackupActivityTest.await(() -> map.getMapView().getCenter(new GeoPoint2(0, 0)).getLatitude() != 0);
        assertTrue(map.overlayManager.hasOverlay(10));
        assertEquals(new HashSet<>(Arrays.asList(id, second)), new HashSet<>(map.overlayManager.routeOverlay.getRouteIds()));
        GeoPoint2 centre = map.getMapView().getCenter(new GeoPoint2(0, 0));
        // This is the centre of the two routes' joint bounds. Latitude 51.25–51.75 gives 51.5, and
        // longitude 7.5–8.5 gives 8.0.
        assertEquals(51.5, centre.getLatitude(), 0.05);
        assertEquals(8.0, centre.getLongitude(), 0.05);
    }

    @Test
    public void exportWritesTheRoutesPointsAsGpxAndShareOffersTheRoute() throws Exception {
        // Export opens the share dialog. Its share button writes the GPX file into the routes data
        // directory.
        actions.performIdentifierAction(11, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((MeasurementShareFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).shareButton.performClick();
        File dir = AppUtils.getDataDir(app, "routes");
        // The file is written off the main thread, so the test waits until it exists and is
        // non-empty.
        BackupActivityTest.await(() -> dir.list().length > 0 && dir.listFiles()[0].length() > 0);
        // Reads the first file, so the directory must hold only this export.
        String gpx = new String(Files.readAllBytes(dir.listFiles()[0].toPath()));
        assertTrue(gpx, gpx.contains("<gpx") && gpx.contains("<rtept lat=\"51.25\"") && gpx.contains("<rtept lat=\"51.75\""));

        // Share opens the same dialog on the route, to hand the file to other apps (the waypoint list's test follows that step).
        actions.performIdentifierAction(12, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShareViewModel share = ((MeasurementShareFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).getViewModel();
        assertArrayEquals(new long[]{id}, share.itemIds);
        assertEquals(3, share.itemType);
        // Unlike the export above, Share goes on past writing the file.
        assertFalse(share.exportOnly);
    }
}
