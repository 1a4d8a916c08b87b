package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import run.BoundServices;
import unnamed.FormatUtils;
import unnamed.GeoPoint2;
import unnamed.ListenerBinding;
import unnamed.RouteDatabase;
import unnamed.RouteDetailsFragment;
import unnamed.RouteRecord;
import unnamed.UnusedMarker;

@RunWith(RobolectricTestRunner.class)
public class RouteDetailsTest {

    /**
     * The details screen, opened with the route list's routeIds, shows the route's instruction count
     * and the walking time (distance at the first default speed, 1 m/s); its instructions item opens
     * the instruction list for the route.
     */
    @Test
    public void showsInstructionCountAndEstimatedTimeAndOpensTheInstructions() throws Exception {
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(52.0, 13.0), new GeoPoint2(52.01, 13.0)));
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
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
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", details.tvInstructionsCount.getText().toString());
        // The route has no description or profile: those rows hide, the rest stays in sight.
        for (TextView shown : new TextView[]{details.tvName, details.tvDist, details.tvPoints, details.tvStartCoord, details.tvEndCoord}) {
            assertTrue(shown.isShown() && shown.length() > 0);
        }
        assertFalse(details.tvDesc.isShown() || details.tvRouteProfile.isShown());
        assertEquals(FormatUtils.formatDuration((long) (db.loadRoute(id).distance * 1000)), details.tvET0.getText().toString());

        details.onOptionsItemSelected(new RoboMenuItem(10));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteInstructionsListFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("route_id", -1));
    }

    /** A route's description shows in its details. */
    @Test
    public void showsTheDescription() throws Exception {
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(52.0, 13.0), new GeoPoint2(52.01, 13.0)));
        RouteRecord route = new RouteRecord("Walk");
        route.description = "Along the river";
        long id = db.saveRoute(new ListenerBinding(route, UnusedMarker.boundsOf(points), points, null));
        P2PRouteDetailsFragmentActivity activity = Robolectric.buildActivity(P2PRouteDetailsFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), P2PRouteDetailsFragmentActivity.class).putExtra("routeIds", new long[]{id})).setup().get();
        RouteDetailsFragment details = (RouteDetailsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 100 && details.routeRecord == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(details.tvDesc.isShown());
        assertEquals("Along the river", details.tvDesc.getText().toString());
    }

    /** Opened with the tracking service bound, as on a device, the details start the route in the service. */
    @Test
    public void startRouteWithTheServiceBoundPutsTheServiceInRouteMode() throws Exception {
        BoundServices.register(RuntimeEnvironment.getApplication());
        RouteDatabase db = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication());
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(52.0, 13.0), new GeoPoint2(52.01, 13.0)));
        long id = db.saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PRouteDetailsFragmentActivity.class)
                .putExtra("routeIds", new long[]{id});
        P2PRouteDetailsFragmentActivity activity = Robolectric.buildActivity(P2PRouteDetailsFragmentActivity.class, intent).setup().get();
        RouteDetailsFragment details = (RouteDetailsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 100 && details.routeRecord == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        details.onOptionsItemSelected(new RoboMenuItem(1));
        assertTrue(details.positionTracker.tripService.owner.hasFlag(32));
        assertTrue(activity.isFinishing());
    }
}
