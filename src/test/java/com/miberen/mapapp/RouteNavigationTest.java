package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.miberen.sovietmaps.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.GeoPoint2;
import unnamed.ListenerBinding;
import unnamed.RouteDatabase;
import unnamed.RouteRecord;
import unnamed.TripServiceBinder;
import unnamed.UnusedMarker;

/** Following a stored route with the tracking service (route mode), fixes fed through the location manager. */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigationTest {
    private TrackingService service;

    private void fix(double lat) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(10.0);
        fix.setAccuracy(5f);
        // The service asks for a fix at most every second; these come 10 s apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        service.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A reached route point moves the target to the next one with a beep; the last one ends the route. */
    @Test
    public void reachedPointsMoveTheTargetOnAndTheLastEndsTheRoute() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(50.0, 10.0), new GeoPoint2(50.005, 10.0), new GeoPoint2(50.01, 10.0)));
        long id = RouteDatabase.holder.getInstance(RuntimeEnvironment.getApplication())
                .saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
        service = Robolectric.buildService(TrackingService.class).create().startCommand(0, 1).get();
        TripServiceBinder binder = (TripServiceBinder) service.onBind(new Intent(service, TrackingService.class));
        assertTrue(binder.startRouteNavigation(id));

        fix(50.0);
        assertTrue(service.hasFlag(1024));
        assertEquals(50.005, service.routePoint.getLatitude(), 1e-9);
        assertEquals(556, service.distanceToTarget, 2);
        assertTrue(shadowOf(service.beepPool).wasResourcePlayed(R.raw.beep_routepoint_reached));

        fix(50.0049);
        assertEquals(50.01, service.routePoint.getLatitude(), 1e-9);
        fix(50.01);
        assertFalse(service.hasFlag(1024));
        assertEquals(service.getString(R.string.toast_end_of_route_reached), ShadowToast.getTextOfLatestToast());
    }
}
