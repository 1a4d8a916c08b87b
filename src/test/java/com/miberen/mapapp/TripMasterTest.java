/*
 * Drives the trip master screen from a tracking service bound inside the test. The service is
 * bound and the main looper idled until its binder is set, recording is started, made-up GPS fixes
 * are pushed straight into the service's location callback, and the screen's label views are read
 * back by field code. Every test calls bindTrackingService before it uses the binder, because the
 * binder stays null until onServiceConnected has been delivered. The last test toggles the
 * my-location menu item and reads the service's stateFlags after each click.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import run.BoundServices;
import unnamed.LabelView;
import unnamed.TrackDatabase;
import unnamed.TripServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class TripMasterTest {
    /**
     * Set only by the connection callback in bindTrackingService, once the main looper has been
     * idled; it is null before that, so any use of the binder must come after that call.
     */
    private TripServiceBinder binder;

    /** The tracks database's two holders are opened anew for this test's files. */
    @Before
    public void freshTrackDatabase() {
        TrackDatabase.holder.release();
        TrackDatabase.defaultConfig.release();
    }

    /**
     * Looks the view up by field code in the controller's viewsByCode, casts it to LabelView and
     * returns the text of its value view; a code with no entry fails with a NullPointerException,
     * and a view of another type fails with a ClassCastException.
     */
    private static String field(TripMasterActivity tripMaster, int code) {
        return ((TextView) ((LabelView) tripMaster.tripMasterController.viewsByCode.get(code)).getValueView()).getText().toString();
    }

    /**
     * Does the same lookup as field but returns the text of the unit label, which is what
     * fieldsShowTheirOwnUnits checks.
     */
    private static String unit(TripMasterActivity tripMaster, int code) {
        return ((LabelView) tripMaster.tripMasterController.viewsByCode.get(code)).getUnitView().getText().toString();
    }

    /** Binds the tracking service as the map does, so that it runs. */
    private void bindTrackingService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BoundServices.register(app);
        // BIND_AUTO_CREATE creates the service if it is not running; the connection is only
        // delivered once the main looper runs.
        app.bindService(new Intent(app, TrackingService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (TripServiceBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Without this idle, onServiceConnected never runs and binder stays null.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Feeds the service a fix each 20 s going north at the speed, at the altitudes given. */
    private void feedFixes(float speed, double... alts) throws Exception {
        // Fix times start at the current clock and step 20 000 ms each; latitudes step 0.001°
        // (about 111 m) north, so the fixes form a steady northward track.
        long start = System.currentTimeMillis();
        for (int i = 0; i < alts.length; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setAltitude(alts[i]);
            fix.setSpeed(speed);
            fix.setAccuracy(5.0f);
            fix.setTime(start + i * 20_000L);
            // Fixes go straight into the owner's location callback and pass through no location
            // provider.
            binder.owner.onLocationChanged(fix);
        }
        // Blocks until an empty task has run on the service's executor, so the work the fixes
        // queued there before it has been taken up; the idle that follows then delivers what that
        // work posted to the main thread.
        binder.owner.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The trip master shows the speed (km/h) and altitude of the tracking service's fixes. */
    @Test
    public void showsSpeedAndAltitudeFromFixes() throws Exception {
        bindTrackingService();
        binder.startTrackRecord();
        // 5 m/s is 5 × 3.6 = 18.0 km/h, the text expected in field 1; 125 is the altitude of the
        // last fix.
        feedFixes(5.0f, 100, 110, 125);

        // The screen opens only after the fixes, so it must take its values from state the service
        // already holds.
        TripMasterActivity tripMaster = Robolectric.buildActivity(TripMasterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("18.0", field(tripMaster, 1));
        assertEquals("125", field(tripMaster, 8));
    }

    /** While recording, the open trip master's speed and altitude follow each new fix. */
    @Test
    public void followsFixesWhileRecording() throws Exception {
        bindTrackingService();
        binder.startTrackRecord();
        TripMasterActivity tripMaster = Robolectric.buildActivity(TripMasterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Here the screen is already open when the fixes arrive: 3 m/s shows as 10.8 km/h, and the
        // altitude follows to the last fix, 140.
        feedFixes(3.0f, 100, 120, 140);
        assertEquals("10.8", field(tripMaster, 1));
        assertEquals("140", field(tripMaster, 8));
    }

    /** Each field shows its own unit: speed km/h, ascent (an altitude difference) m, bearing degrees. */
    @Test
    public void fieldsShowTheirOwnUnits() throws Exception {
        bindTrackingService();
        binder.startTrackRecord();
        // Two fixes 40 m apart in altitude give field 3 a value; only the units are checked.
        feedFixes(3.0f, 100, 140);

        TripMasterActivity tripMaster = Robolectric.buildActivity(TripMasterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("km/h", unit(tripMaster, 1));
        assertEquals("m", unit(tripMaster, 3));
        assertEquals("°", unit(tripMaster, 4));
    }

    /** My location (item 401) asks for the location permission while it is missing; once granted it starts locating, then stops it. */
    @Test
    public void myLocationAsksForThePermissionThenStartsAndStopsLocating() throws Exception {
        bindTrackingService();
        TripMasterActivity tripMaster = Robolectric.buildActivity(TripMasterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // clickMenuItem returns true only when the activity handled the item; without the
        // permission, the first click asks for it with request code 18.
        assertTrue(shadowOf(tripMaster).clickMenuItem(401));
        ShadowActivity.PermissionsRequest asked = shadowOf(tripMaster).getLastRequestedPermission();
        assertEquals(18, asked.requestCode);
        // Nothing has been started yet, so the service's flags are still 0.
        assertEquals(0, binder.owner.stateFlags);

        // Once the permissions the screen asked for are granted, the next click takes the other
        // branch.
        shadowOf(tripMaster.getApplication()).grantPermissions(asked.requestedPermissions);
        assertTrue(shadowOf(tripMaster).clickMenuItem(401));
        // The assertions expect 4 after this click and 0 after the next one, so repeated clicks
        // switch locating on and then off.
        assertEquals(4, binder.owner.stateFlags);
        assertTrue(shadowOf(tripMaster).clickMenuItem(401));
        assertEquals(0, binder.owner.stateFlags);
    }
}
