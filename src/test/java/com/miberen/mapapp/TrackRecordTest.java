package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.FileNode;
import unnamed.ListUtils2;
import unnamed.TrackDatabase;
import unnamed.TrackHitArea;
import unnamed.TrackSegment;
import unnamed.TripServiceBinder;

/** Track recording through the tracking service's binder and its location listener, stopped and saved from its notification. */
@RunWith(RobolectricTestRunner.class)
public class TrackRecordTest {
    @Test
    public void fixesWhileRecordingAreSavedAsATrackWhenStopped() throws Exception {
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
        // the notification's stop button
        service.sendBroadcast(new Intent("com.miberen.mapapp.ts_stop_trackrecord"));
        TrackDatabase db = TrackDatabase.holder.get(service);
        FileNode saved = null;
        for (int i = 0; i < 200 && saved == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            saved = (FileNode) ListUtils2.firstOrNull(db.queryTracks(null, null, null));
            Thread.sleep(25);
        }

        assertFalse(service.hasFlag(130));
        assertEquals(3, saved.pointCount);
        assertEquals(222.4, saved.distance, 1.0);
        assertEquals(20_000L, saved.duration);
        ArrayList points = ((TrackSegment) db.getTrack(-1, saved.id).segments.get(0)).points;
        assertEquals(50.002, ((TrackHitArea) points.get(2)).lat, 1e-9);
    }
}
