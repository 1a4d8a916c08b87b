/*
 * Exercises the route details screen under Robolectric against routes saved directly into the
 * route database, with instructions and elevation profiles inserted as raw rows. The details open
 * either from an intent carrying routeIds or through the route list's action mode. Each path waits
 * for the off-main-thread load by idling the main looper until a view changes. Height fetching
 * runs against a local TileServer set as the elevation source. The last test binds services so
 * that starting a route reaches the tracking service.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.backup.BackupActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import run.BoundServices;

import tileserver.TileServer;

import unnamed.ElevationDatabase;
import unnamed.FormatUtils;
import unnamed.GeoPoint2;
import unnamed.ListenerBinding;
import unnamed.RouteDatabase;
import unnamed.RouteDetailsFragment;
import unnamed.RouteListFragment;
import unnamed.RouteOverlay;
import unnamed.RouteRecord;
import unnamed.UnusedMarker;

@RunWith(RobolectricTestRunner.class)
public class RouteDetailsTest {
    /** The elevation profiles are opened anew for this test's files and settings. */
    @Before
    public void freshElevationDatabase() {
        // Released before every test so the next factory.get opens the database anew for the
        // current test's application instead of reusing an earlier test's instance.
        ElevationDatabase.factory.release();
    }

    /**
     * The details screen, opened with the route list's routeIds, shows the route's instruction count
     * and the walking time (distance at the first default speed, 1 m/s); its instructions item opens
     * the instruction list for the route.
     */
    @Test
    public void showsInstructionCountAndEstimatedTimeAndOpensTheInstructions() throws Exception {
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        // The two points lie 0.01° of latitude apart on one meridian, about 1112 m, so the
        // distance and the derived walking time are both non-zero.
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(52.0, 13.0), new GeoPoint2(52.01, 13.0)));
        // saveRoute returns the new row id. That id keys the instruction rows below and goes into
        // the routeIds extra.
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
        // Two rows are written straight into the instructions table under route_id, so the
        // expected count is 2. The sign value plays no part in the assertions.
        for (String text : new String[]{"Turn left", "Arrive"}) {
            ContentValues v = new ContentValues();
            v.put("route_id", id);
            v.put("txt", text);
            v.put("sign", 3);
            db.database.insert("instructions", null, v);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PRouteDetailsFragmentActivity.class)
                .putExtra("routeIds", new long[]{id});
        P2PRouteDetailsFragmentActivity activity = Robolectric.buildActivity(P2PRouteDetailsFragmentActivity.class, intent).setup().get();
        RouteDetailsFragment details = (RouteDetailsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The route loads off the main thread.
        for (int i = 0; i < 100 && !"2".contentEquals(details.tvInstructionsCount.getText()); i++) {
            // Polls up to 100 times at 20 ms, about 2 s, idling the looper so the results posted
            // by the load reach the views.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserted again after the loop because the loop ends silently when it times out.
        assertEquals("2", details.tvInstructionsCount.getText().toString());
        // The route has no description or profile: those rows hide, the rest stays in sight.
        for (TextView shown : new TextView[]{details.tvName, details.tvDist, details.tvPoints, details.tvStartCoord, details.tvEndCoord}) {
            // isShown is true only when the view and every ancestor are visible, so each row must
            // really be on screen; length() > 0 checks that it received text.
            assertTrue(shown.isShown() && shown.length() > 0);
        }
        assertFalse(details.tvDesc.isShown() || details.tvRouteProfile.isShown());
        // The expected text formats the loaded distance × 1000. For example, a distance of about
        // 1112 formats 1112000, which matches the 1 m/s default speed stated above.
        assertEquals(FormatUtils.formatDuration((long) (db.loadRoute(id).distance * 1000)), details.tvET0.getText().toString());

        // The menu item is selected directly on the fragment. The captured intent must name the
        // instruction list and carry the same id under route_id, not routeIds.
        details.onOptionsItemSelected(new RoboMenuItem(10));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteInstructionsListFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("route_id", -1));
    }

    /**
     * The route list's Details of a route of three points with no description, instructions or
     * detail points: the title names the route, the preview map draws it, the instruction count
     * hides, the points are counted, start and end follow the coordinate setting (a tap shows the
     * point to copy) and the flipper says there is no profile. A route with a description and a
     * stored elevation profile shows both.
     */
    @Test
    public void detailsFromTheRouteListShowTheRouteItsEndsAndItsProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The UTM format is set before the screen opens, so the start and end rows read as zone,
        // easting, northing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_def_coord_format", "pref_def_coords_utm").commit();
        RouteDatabase db = RouteDatabase.holder.getInstance(app);
        // The expected start and end texts below are the first and last of these points converted
        // to zone 33U.
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(52.5, 13.4), new GeoPoint2(52.51, 13.4), new GeoPoint2(52.52, 13.41)));
        // Two routes over the same points: Walk has no description and Hill has one. The two
        // screens therefore differ only in description and profile.
        long walk = db.saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
        RouteRecord hill = new RouteRecord("Hill");
        hill.description = "Along the river";
        long hillId = db.saveRoute(new ListenerBinding(hill, UnusedMarker.boundsOf(points), points, null));
        // The profile is inserted as raw rows in the elevation database, keyed by Hill's id in
        // itemID with itemType 2.
        SQLiteDatabase elevation = ElevationDatabase.factory.get(app).database;
        ContentValues profile = new ContentValues();
        profile.put("itemID", hillId);
        profile.put("itemType", 2);
        profile.put("length", 2000.0);
        profile.put("mintAlt", 40.0);
        profile.put("maxtAlt", 90.0);
        profile.put("gain", 50.0);
        profile.put("loss", 0.0);
        // insert returns the new profile row id, which links the sample rows through ep_id.
        long profileId = elevation.insert("elevation_profiles", null, profile);
        // Two samples at 0 m and 2000 m with altitude 40 + dist / 40 give 40 m and 90 m. These
        // agree with mintAlt, maxtAlt and the 50 m gain.
        for (double dist : new double[]{0, 2000}) {
            ContentValues point = new ContentValues();
            point.put("ep_id", profileId);
            point.put("dists", dist);
            point.put("alts", 40 + dist / 40);
            elevation.insert("elevation_alts_and_dists", null, point);
        }

        RouteDetailsFragment details = openDetailsFromTheList(walk);
        assertEquals("Route \"Walk\"", details.requireActivity().getTitle().toString());
        assertTrue(details.mapContainer.isShown());
        ScreenTileMapView2 preview = details.mapPreviewFrag.getMapView();
        assertTrue(preview.getMapOverlays().stream().anyMatch(o -> o instanceof RouteOverlay));
        // The preview's centre latitude is 52.51, the middle of the points' 52.50 to 52.52 span,
        // within 1e-3.
        assertEquals(52.51, preview.getCenter(new GeoPoint2(0, 0)).getLatitude(), 1e-3);
        assertFalse(details.tvInstructionsCount.isShown());
        assertEquals("3", details.tvPoints.getText().toString());
        assertEquals("33U, 391390, 5817855", details.tvStartCoord.getText().toString());
        assertEquals("33U, 392118, 5820064", details.tvEndCoord.getText().toString());
        // Child 2 shows for a route without a profile and child 1 for one with a profile. Child 0
        // is the state the loading waits wait to leave.
        assertEquals(2, details.viewFlipperElevProfile.getDisplayedChild());
        // the name's row edits the name, not the description
        ((View) details.tvName.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit dialog is looked up by tag in the parent fragment manager. Field 0 is the
        // argument the name's row must pass.
        DialogFragment edit = (DialogFragment) details.getParentFragmentManager().findFragmentByTag("dialog");
        assertEquals(0, edit.requireArguments().getInt("field"));
        // dismissNow removes the edit dialog synchronously, before the end-point tap opens the
        // next dialog.
        edit.dismissNow();
        details.tvEndCoord.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog point = (AlertDialog) ((DialogFragment) details.getChildFragmentManager().findFragmentByTag("dialog")).getDialog();
        // The point dialog lists decimal degrees with six decimals at item 1, even though the rows
        // show UTM.
        assertEquals("52.520000, 13.410000", point.getListView().getAdapter().getItem(1));

        details = openDetailsFromTheList(hillId);
        assertEquals("Along the river", details.tvDesc.getText().toString());
        // Hill shows its stored profile: flipper child 1, the two inserted samples, and the
        // min/max taken from the inserted row.
        assertEquals(1, details.viewFlipperElevProfile.getDisplayedChild());
        assertEquals(2, details.elevationData.points.size());
        assertEquals("40 m / 90 m", details.tvAltMinMax.getText().toString());
    }

    /** A route of the points (latitude, longitude, ...), without detail points, stored. */
    private static long storeRoute(double... latLons) {
        List<GeoPoint2> points = new ArrayList<>();
        // Reads the varargs in latitude/longitude pairs. With an odd count, latLons[i + 1] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < latLons.length; i += 2) {
            points.add(new GeoPoint2(latLons[i], latLons[i + 1]));
        }
        // Every route stored here is named Walk, so callers tell routes apart only by the returned
        // id.
        return RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication())
                .saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
    }

    /** The details' Fetch height data, until the profile or the button shows again. */
    private static void fetchHeightData(RouteDetailsFragment details) throws Exception {
        // Clicks the button by view id, then waits until the flipper leaves child 0. A success
        // ends on child 1 and a failure on child 2.
        details.requireView().findViewById(R.id.bt_fetch_elev_profile).performClick();
        BackupActivityTest.await(() -> details.viewFlipperElevProfile.getDisplayedChild() != 0);
    }

    /** A route from Pariser Platz (34 m) to Alexanderplatz (37 m): Fetch height data shows the heights the elevation service gives. */
    @Test
    public void fetchHeightDataShowsTheServicesProfile() throws Exception {
        // try-with-resources closes the local server when the test ends. Its base URL plus
        // /elevation becomes the elevation source before the screen opens.
        try (TileServer server = new TileServer()) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("source_url.elevation", server.baseUrl() + "/elevation").commit();
            // The route has four points, matching the four requests asserted on the server below.
            RouteDetailsFragment details = openDetailsFromTheList(storeRoute(52.5163, 13.3777, 52.5168, 13.3810, 52.5212, 13.4100, 52.5219, 13.4132));
            // Before the fetch no profile is stored, so child 2, the button, shows.
            assertEquals(2, details.viewFlipperElevProfile.getDisplayedChild());
            fetchHeightData(details);
            assertEquals(1, details.viewFlipperElevProfile.getDisplayedChild());
            assertEquals("34 m / 37 m", details.tvAltMinMax.getText().toString());
            // A gain of 3 m matches the rise from 34 m to 37 m, with no loss.
            assertEquals("3 m / 0 m", details.tvElevGainLoss.getText().toString());
            assertEquals("Altitudes from the elevation service", details.tvDatasource.getText().toString());
            assertEquals(4, server.requests.size());
        }
    }

    /** Fetch height data far from every place the service knows, and with no service set: the button again, with the reason. */
    @Test
    public void fetchHeightDataFailsWithoutHeightsOrService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long far = storeRoute(50.0, 10.0, 50.001, 10.0);
        RouteDetailsFragment details = openDetailsFromTheList(far);
        // The first fetch runs with no elevation source set: the button comes back and the toast
        // gives the missing-service text.
        fetchHeightData(details);
        assertEquals(2, details.viewFlipperElevProfile.getDisplayedChild());
        assertEquals(app.getString(R.string.no_elevation_service), ShadowToast.getTextOfLatestToast());
        try (TileServer server = new TileServer()) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("source_url.elevation", server.baseUrl() + "/elevation").commit();
            // The same screen fetches again, now with a server that has no heights for the route.
            // The error toast shows, and no profile row is stored, so findProfileId returns -1 for
            // this route id.
            fetchHeightData(details);
            assertEquals(2, details.viewFlipperElevProfile.getDisplayedChild());
            assertEquals(app.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
            assertEquals(-1L, ElevationDatabase.factory.get(app).findProfileId(2, 0, far));
        }
    }

    /** The route list, the route's row picked, its Details: the details screen, loaded. */
    private static RouteDetailsFragment openDetailsFromTheList(long id) throws Exception {
        // setupActivity runs the list through its lifecycle, and idling lets the rows load before
        // they are scanned.
        P2PRouteListFragmentActivity screen = Robolectric.setupActivity(P2PRouteListFragmentActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RouteListFragment list = (RouteListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListView rows = list.getItemListView();
        int position = 0;
        // Walks positions until a row's item id equals the route id. An id missing from the list
        // runs past the end.
        while (rows.getItemIdAtPosition(position) != id) {
            position++;
        }
        // The click needs a row view, so one is built from the adapter. The click is what makes
        // list.actionMode available for the next line.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, id);
        // Performs action 14 from the action mode's menu. The intent it starts is captured to
        // build the details activity.
        list.actionMode.getMenu().performIdentifierAction(14, 0);
        P2PRouteDetailsFragmentActivity activity = Robolectric.buildActivity(P2PRouteDetailsFragmentActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RouteDetailsFragment details = (RouteDetailsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The route loads off the main thread; the profile, or its absence, shows last.
        BackupActivityTest.await(() -> details.viewFlipperElevProfile.getDisplayedChild() != 0);
        return details;
    }

    /** Opened with the tracking service bound, as on a device, the details start the route in the service. */
    @Test
    public void startRouteWithTheServiceBoundPutsTheServiceInRouteMode() throws Exception {
        // Registers the bound services first, so the details can reach the tracking service as
        // they would on a device.
        BoundServices.register(RuntimeEnvironment.getApplication());
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(52.0, 13.0), new GeoPoint2(52.01, 13.0)));
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PRouteDetailsFragmentActivity.class)
                .putExtra("routeIds", new long[]{id});
        P2PRouteDetailsFragmentActivity activity = Robolectric.buildActivity(P2PRouteDetailsFragmentActivity.class, intent).setup().get();
        RouteDetailsFragment details = (RouteDetailsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits up to about 2 s for routeRecord to be loaded before the route is started.
        for (int i = 0; i < 100 && details.routeRecord == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fine location is granted to the application just before the start item is selected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        details.onOptionsItemSelected(new RoboMenuItem(1));
        // Checks flag 32 on the trip service's owner, and that the details screen finishes once
        // the route has started.
        assertTrue(details.positionTracker.tripService.owner.hasFlag(32));
        assertTrue(activity.isFinishing());
    }
}
