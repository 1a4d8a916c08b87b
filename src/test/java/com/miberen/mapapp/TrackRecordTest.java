package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.TrackHitArea;
import unnamed.TrackSegment;
import unnamed.TripServiceBinder;

/** Track recording through the tracking service's binder and its location listener. */
@RunWith(RobolectricTestRunner.class)
public class TrackRecordTest {
    @Test
    public void fixesWhileRecordingAreStoredAsTheCurrentTrack() throws Exception {
        TrackingService service = Robolectric.buildService(TrackingService.class).create().get();
        TripServiceBinder binder = (TripServiceBinder) service.onBind(new Intent(service, TrackingService.class));
        binder.startTrackRecord();
        long start = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(50.0 + i * 0.001);
            fix.setLongitude(10.0);
            fix.setAccuracy(5.0f);
            fix.setTime(start + i * 10_000L);
            service.onLocationChanged(fix);
        }
        service.executor.submit(() -> { }).get();
        binder.stopTrackRecord();

        assertFalse(service.hasFlag(130));
        ArrayList points = ((TrackSegment) service.trackDatabase.buildCurrentTrack().segments.get(0)).points;
        assertEquals(3, points.size());
        assertEquals(50.002, ((TrackHitArea) points.get(2)).lat, 1e-9);
    }
}
