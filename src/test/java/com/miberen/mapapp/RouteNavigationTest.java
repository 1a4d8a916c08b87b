package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import run.BoundServices;
import unnamed.FloatPoint;
import unnamed.GeoPoint2;
import unnamed.ListenerBinding;
import unnamed.RouteDatabase;
import unnamed.RouteOverlay;
import unnamed.RouteRecord;
import unnamed.UnusedMarker;

/** Following a stored route with the tracking service (route mode) and the map bound, fixes fed through the location manager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteNavigationTest {
    private TrackingService service;

    /**
     * Feeds one GPS fix at longitude 10 with 5 m accuracy and waits until the service has handled
     * it.
     */
    private void fix(double lat) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(10.0);
        fix.setAccuracy(5f);
        // The service asks for a fix at most every second; these come 10 s apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // Both time stamps are taken from the advanced clocks, so each fix is newer than the last.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Blocks until the service executor has run a no-op submitted after the fix. The second
        // idle then delivers what that work posted to the main thread.
        service.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The map's route overlay marks the service's target (routePoint), drawn as a circle where it stands. */
    private void assertTargetOnTheMap(SovietMilitaryMapsActivity map, double lat) {
        RouteOverlay overlay = map.overlayManager.routeOverlay;
        assertEquals(lat, service.routePoint.getLatitude(), 1e-9);
        assertEquals(lat, overlay.routeTarget.getLatitude(), 1e-9);
        ScreenTileMapView2 view = map.getMapView();
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the map into a bitmap so the pixel under the target can be checked.
        view.onDraw(new Canvas(shown));
        FloatPoint at = view.geoToScreen(lat, 10.0, new FloatPoint(), true);
        // The screen point is truncated to whole pixels before reading.
        assertEquals(overlay.paint.getColor(), shown.getPixel((int) at.x, (int) at.y));
    }

    /**
     * Route mode begins on the first fix (before A) with A as the target; each reached route point moves
     * the target to the next one with a beep, and the bound map marks it; the last one ends the route.
     */
    @Test
    public void reachedPointsMoveTheTargetOnAndTheLastEndsTheRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BoundServices.register(app);
        // 2.2 km apart: at the map's zoom (12) the location arrow would hide a nearer target
        List<GeoPoint2> points = new ArrayList<>(Arrays.asList(new GeoPoint2(50.0, 10.0), new GeoPoint2(50.02, 10.0), new GeoPoint2(50.04, 10.0)));
        long id = RouteDatabase.holder.getInstance(app)
                .saveRoute(new ListenerBinding(new RouteRecord("Walk"), UnusedMarker.boundsOf(points), points, null));
        SovietMilitaryMapsActivity map = Robolectric.setupActivity(SovietMilitaryMapsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        service = map.tripService.owner;
        // Android starts the service the map asks to start (the bound one): its handler shows the end toast.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        assertTrue(map.tripService.startRouteNavigation(id));

        // Starts 0.01° (about 1.1 km) before A, so A becomes the first target.
        fix(49.99);
        assertTrue(service.hasFlag(1024));
        assertTargetOnTheMap(map, 50.0);
        fix(50.0);
        assertTargetOnTheMap(map, 50.02);
        // A to B is 0.02° of latitude: 111.2 km × 0.02 ≈ 2224 m, allowed within 2 m.
        assertEquals(2224, service.distanceToTarget, 2);
        assertTrue(shadowOf(service.beepPool).wasResourcePlayed(R.raw.beep_routepoint_reached));

        // A fix 0.0001° (about 11 m) short of B already counts as reaching it.
        fix(50.0199);
        assertTargetOnTheMap(map, 50.04);
        // Reaching the last point clears flag 1024 and shows the end-of-route toast.
        fix(50.04);
        assertFalse(service.hasFlag(1024));
        assertEquals(service.getString(R.string.toast_end_of_route_reached), ShadowToast.getTextOfLatestToast());
    }
}
