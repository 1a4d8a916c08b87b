/*
 * Applies one location fix to a TrackingService's shared state, chosen by mode. Mode 0 only stores
 * the fix and sends it to each registered remote callback. Mode 1 filters speed, updates bearing
 * and altitude, and broadcasts with a chosen orientation. Any other mode runs the full pass: it
 * promotes pending flags to active ones with notifications; updates speed, acceleration and
 * distances; advances goto, route or navigation-engine guidance; records track points and checks
 * waypoints; broadcasts; and tests the goto stop distance. Each mode ends by storing the fix as
 * previousLocation, though the full pass does this only when no exception escaped.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.speech.tts.TextToSpeech;

import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.model.Orientation;
import com.miberen.navigation.NavigationUpdateInfo;
import com.miberen.sovietmaps.free.R;

import java.util.Iterator;
import java.util.List;

public final class LocationUpdateTask implements Runnable {
    /**
     * Chooses which pass run executes; every value other than 0 and 1 runs the full pass.
     */
    public final byte mode;
    public final TrackingService service;
    public final Location location;

    public LocationUpdateTask(TrackingService service, Location location, byte mode) {
        this.mode = mode;
        this.service = service;
        this.location = location;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                TrackingService service = this.service;
                Location location = this.location;
                service.lastLocation = location;
                int count;
                RemoteCallbackList<ServiceHolder> remoteCallbackList = service.callbacks;
                // Locking the list keeps broadcasts from overlapping; beginBroadcast must be
                // paired with finishBroadcast, which is why finishBroadcast sits in the finally
                // block.
                synchronized (remoteCallbackList) {
                    try {
                        count = service.callbacks.beginBroadcast();
                        for (int i = 0; i < count; ++i) {
                            // A callback that throws is skipped, so the remaining callbacks still
                            // receive the fix.
                            try {
                                service.callbacks.getBroadcastItem(i).onLocationChanged(location);
                            } catch (Exception exception) {
                                // ignored
                            }
                        }
                    } finally {
                        service.callbacks.finishBroadcast();
                    }
                }
                service.previousLocation = location;
                return;
            }

            case 1: {
                TrackingService service = this.service;
                Location previousLocation = this.location;
                float currentSpeed = previousLocation.getSpeed();
                // Speeds below 0.8 m/s count as standing still, and readings of 300 m/s or more
                // keep the previous speed; e.g. 0.5 gives 0, 12.3 stays 12.3 and 450 leaves the
                // old value.
                service.speed = currentSpeed < 0.8f ? 0.0f : (currentSpeed < 300.0f ? currentSpeed : service.speed);
                float speed = service.speed;
                service.moving = speed > 0.0f;
                service.maxSpeed = Math.max(speed, service.maxSpeed);
                service.updateBearing(previousLocation);
                service.computeAltitude(previousLocation);
                service.lastLocation = previousLocation;
                // Orientation is GPS-derived while moving; when standing still the magnetic data
                // is used only if its accuracy equals 3, and otherwise null is sent.
                Orientation od = service.moving ? service.gpsData : (service.magData.getAccuracy() == 3 ? service.magData : null);
                service.broadcastLocation(previousLocation, od);
                service.previousLocation = previousLocation;

                return;
            }

        }

        TrackingService service = this.service;
        Location location = this.location;
        TripServiceBinder binder = service.binder;
        // Starts as the GPS orientation; near the end it is replaced by magData when standing
        // still with accuracy 3.
        Orientation orientationData = service.gpsData;

        try {
            location.getAccuracy();
            // Each pending flag 2, 16, 32 and 64 that is set gets cleared below and replaced by
            // its active flag: 128 (recording), 512 (goto), 1024 (route checker) or 2048
            // (navigation engine).
            boolean gotToStart = service.hasFlag(4),
                    autoStop = service.hasFlag(2),
                    autoStopActivity = service.hasFlag(16),
                    navStarted = service.hasFlag(32),
                    geofenceNavStarted = service.hasFlag(64);

            if (gotToStart || autoStop || autoStopActivity || navStarted || geofenceNavStarted) {
                if (autoStop) {
                    // Recording begins with this fix; recordStartTime set here later holds off the
                    // waypoint checks for 180 s.
                    service.updateNearbyTargets(location);

                    service.clearFlag(2);
                    service.setFlag(128);
                    service.recordStartTime = System.currentTimeMillis();

                    String msg = service.getString(R.string.recording_track);
                    service.showNotification(1, msg);
                }
                if (autoStopActivity) {
                    service.clearFlag(16);
                    service.setFlag(512);
                    String msg = service.getString(R.string.goto_active);
                    service.showNotification(4, msg);
                }
                if (navStarted) {
                    service.clearFlag(32);
                    service.setFlag(1024);
                    // The route followed is the service's route data.
                    if (service.routeChecker == null && service.routeData != null) {
                        service.routeChecker = new RouteChecker(service.routeData);
                        service.routeLocation = new Location("trackingservice");
                        GeoPoint2 first = service.routeChecker.nearest;
                        service.routePoint = first;
                        if (first != null) {
                            service.routeLocation.setLatitude(first.getLatitude());
                            service.routeLocation.setLongitude(first.getLongitude());
                        }
                    }
                    String msg = service.getString(R.string.navigation_active);
                    service.showNotification(3, msg);
                }
                if (geofenceNavStarted) {
                    service.clearFlag(64);
                    service.setFlag(2048);
                    if (service.navigationEngine == null && service.routeData != null) {
                        service.navigationEngine = new NavigationEngine(service.routeData);
                    }
                    String msg = service.getString(R.string.navigation_active);
                    service.showNotification(3, msg);
                }

                if (service.broadcastStateChange()) {
                    // The beep sounds only when beepOnFix is set and none of bits 128, 512, 1024
                    // and 2048 (mask 0xe80) is set in lastNotifiedFlags.
                    if (service.beepOnFix && (service.lastNotifiedFlags & 0xe80) == 0) {
                        service.playBeep(service.routeBeepId);
                    }
                }
            }

            // Both flags are read after the promotion above, so a fix that activates recording or
            // goto is already handled as active.
            boolean goTo = service.hasFlag(512) && service.gotoTarget != null;
            boolean record = service.hasFlag(128);

            service.lastLocation = location;

            // compute relevant values from location fixes
            service.currentSpeed = location.getSpeed(); // speed in m/s

            float speed_ms = location.getSpeed();
            // Example: raw speed 10 m/s now, previous filtered speed 6, fixes 2000 ms apart, so
            // (10-6)/2 = 2 m/s². Equal timestamps make the float divisor 0 and give infinity or
            // NaN rather than an exception.
            if (service.previousLocation != null) {
                // This must run before service.speed is overwritten, because service.speed still
                // holds the previous fix's speed here. The time difference is taken in fractional
                // seconds.
                service.acceleration = (speed_ms - service.speed) / ((location.getTime() - service.previousLocation.getTime()) / 1000f);
            }

            service.speed = (speed_ms < 0.8f) ? 0.0f : ((speed_ms < 300.0f) ? speed_ms : service.speed);
            service.moving = service.speed > 0.0f;

            if (service.wasMoving != service.moving) {
                long now = System.currentTimeMillis();
                if (!service.moving) {
                    service.movingStart = now;
                } else if (service.movingStart > 0) {
                    service.movingTime += now - service.movingStart;
                }

                service.wasMoving = service.moving;
            }

            // When not recording, distances grow only while moving; the first fix only seeds
            // lastDistanceLocation, and later fixes are measured against the last fix that was
            // counted.
            if (!record) {
                if (service.lastDistanceLocation != null) {
                    if (service.moving) {
                        float d = location.distanceTo(service.lastDistanceLocation);
                        if (d > 4) {
                            // only let the distance grow in case there's a min difference of four meters
                            service.totalDistance += d;
                            service.tripDistance += d;
                            service.trackDistance += d;

                            service.lastDistanceLocation = location;
                        }
                    }
                } else {
                    service.lastDistanceLocation = location;
                }
            }

            // initialize start time if not set already
            if (service.startTimeMs == 0) {
                service.startTimeMs = System.currentTimeMillis();
            }

            // extreme values keeping
            service.maxSpeed = Math.max(service.speed, service.maxSpeed);
            service.peakSpeed = Math.max(service.speed, service.peakSpeed);

            service.updateBearing(location);
            service.computeAltitude(location);

            /* ----- navigation stuff -------------------- */
            if (goTo) {
                Location targetLoc = service.gotoLocationCache;
                if (targetLoc != null) {
                    service.bearingToTarget = location.bearingTo(targetLoc);
                    service.distanceToTarget = location.distanceTo(targetLoc);
                }
            }
            else if (service.hasFlag(1024)) {
                RouteChecker routeChecker = service.routeChecker;
                if (routeChecker != null && service.routeLocation != null) {
                    try {
                        // When isOffRoute returns true, afterEndPoint decides between ending route
                        // following and moving the target on to the checker's nearest point.
                        if (routeChecker.isOffRoute(location)) {
                            if (service.routeChecker.afterEndPoint) {
                                service.clearFlag(1024);
                                service.stopIfIdle();
                                service.broadcastStateChange();
                                service.playBeep(service.routeBeepId);

                                service.getNotificationManager().cancel(3);

                                try {
                                    Handler handler = service.handler;
                                    if (handler != null) {
                                        // Toasts go through the service handler; without a handler
                                        // none is shown, and exceptions are caught so they cannot
                                        // cut the pass short.
                                        handler.post(new ToastRunnable(service, R.string.toast_end_of_route_reached, 1));
                                    }
                                } catch (Exception e) {
                                    // ignore this.
                                }
                            } else {
                                GeoPoint2 nearest = service.routeChecker.nearest;
                                if (nearest != null) {
                                    // show next target
                                    service.routePoint = nearest;

                                    Location loc = new Location("trackingservice");
                                    loc.setLatitude(nearest.getLatitude());
                                    loc.setLongitude(nearest.getLongitude());
                                    service.routeLocation = loc;

                                    service.playBeep(service.routeBeepId);
                                    service.broadcastNavigationUpdate(nearest);
                                }
                            }
                        }

                        // Bearing and distance follow the current route target on every fix,
                        // whether or not the target just moved on.
                        Location nextTarget = service.routeLocation;
                        if (nextTarget != null) {
                            service.bearingToTarget = location.bearingTo(nextTarget);
                            service.distanceToTarget = location.distanceTo(nextTarget);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
            else if (service.hasFlag(2048)) {
                NavigationEngine navEngine = service.navigationEngine;
                if (navEngine != null) {
                    Context context = service.getApplicationContext();
                    // The engine's status feeds trackingStatus, the subscriber callback, spoken
                    // text and the status broadcast; when the route end is reached, stopTracking
                    // runs and the rest of this block still runs.
                    NavigationUpdateInfo status = navEngine.update(context, location);
                    service.trackingStatus = status;
                    NavigationProgressListener subs = service.subscription;
                    if (subs != null) {
                        subs.onLocationUpdate(location, status.progress, service.subscriptionArg);
                    }

                    if (status.getState() == NavigationState.RouteEndReached) {
                        service.stopTracking();
                        try {
                            Handler handler = service.handler;
                            if (handler != null) {
                                handler.post(new ToastRunnable(service, R.string.nav_arrived_at_destination, 0));
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    String spoken = status.getStatusText();
                    if (spoken != null) {
                        TextToSpeech tts = service.tts;
                        if (tts != null) {
                            tts.speak(spoken, 1, null, null);
                        }
                    }

                    service.broadcastStatus(status);

                    // On this path bearing and distance always point at the route's destination.
                    Location destLocation = navEngine.route.destination;
                    service.bearingToTarget = location.bearingTo(destLocation);
                    service.distanceToTarget = location.distanceTo(destLocation);
                }
            }

            boolean locWasRecorded = false;
            if (record) {
                Location lastRecordedTpLoc = service.lastRecordedLocation;
                // A point is stored when none was recorded before or this fix is at least 4 m from
                // the last one; distToLast is 0 for the first point, so distances grow only from
                // the second point on.
                float distToLast = lastRecordedTpLoc != null ? lastRecordedTpLoc.distanceTo(location) : 0.0f;
                if (lastRecordedTpLoc == null || distToLast >= 4.0f) {
                    TrackDatabase db = service.trackDatabase;
                    if (db != null) {
                        db.insertTrackPoint(location, service.currentSpeed, orientationData.getAzimuth(), service.altitude);
                    }

                    // the variables holding total, trip and track distances get updated,
                    // if a trackpoint was recorded.
                    service.totalDistance += distToLast;
                    service.tripDistance += distToLast;
                    service.trackDistance += distToLast;
                    service.lastRecordedLocation = location;
                    locWasRecorded = true;
                }

                List<WaypointTarget> waypoints = binder.waypoints;
                if (waypoints != null) {
                    double currentTotalDistance = service.totalDistance;

                    // Waypoint checks begin only after a total distance of at least 1000 m and at
                    // least 180 000 ms (3 min) since recording started.
                    if (currentTotalDistance >= 1000.0 && System.currentTimeMillis() - service.recordStartTime >= 180000L) {
                        Iterator<WaypointTarget> iterator = waypoints.iterator();
                        WaypointTarget target = null;
                        boolean hasReachedTarget = false;
                        // stop at the first waypoint that has been reached
                        while (!hasReachedTarget && iterator.hasNext()) {
                            target = iterator.next();
                            Location lastLoc = service.previousLocation;
                            // The service's three GeoPoint2 objects serve as scratch for the
                            // segment test and are overwritten on each pass of the loop.
                            GeoPoint2 segmentEnd = service.destination;
                            GeoPoint2 segmentStart = service.origin;
                            GeoPoint2 targetPoint = service.currentPoint;

                            Location targetLocation = target.location;
                            float distance = location.distanceTo(targetLocation);
                            // A waypoint within 7.5 m counts as reached. One within 100 m is also
                            // tested against the segment from the previous fix to this one, which
                            // catches a pass that fell between two fixes.
                            hasReachedTarget = distance <= 7.5f;
                            if (!hasReachedTarget && lastLoc != null && distance <= 100.0f) {
                                // distance of the waypoint to the segment between the last and the current fix
                                targetPoint.set(targetLocation.getLatitude(), targetLocation.getLongitude());
                                segmentStart.set(lastLoc.getLatitude(), lastLoc.getLongitude());
                                segmentEnd.set(location.getLatitude(), location.getLongitude());
                                hasReachedTarget = ObjectWrapper.distanceToSegment(targetPoint, segmentStart, segmentEnd) <= 7.5;
                            }
                        }
                        if (hasReachedTarget) {
                            String wpName = target.name;
                            int maxLen = 24;
                            // Names longer than 24 characters keep their first 23 plus an
                            // ellipsis; e.g. a 30-character name becomes 24 characters.
                            String trimmedName = wpName.length() > maxLen
                                    ? wpName.substring(0, maxLen - 1) + '\u2026'
                                    : wpName;
                            String msg = service.getString(R.string.trackrecord_stopped_waypoint_x_reached, trimmedName);
                            binder.notifyWaypointReached();
                            // The same message goes to a SuspendTask launched on the I/O coroutine
                            // scope and, through the handler, to a DispatchRunnable.
                            CoroutineLauncher.launch(CoroutineScopes.scopeFor(CoroutineDispatchers.io), null, new SuspendTask(binder.owner, msg, null, (byte) 24), 3);
                            try {
                                Handler handler = service.handler;
                                if (handler != null) {
                                    handler.post(new DispatchRunnable(service, msg, (byte) 25));
                                }
                            } catch (Exception e) {
                                // ignored
                            }
                            service.playBeep(service.routeBeepId);
                        }
                    }
                }
            }

            if (!service.moving && service.magData.getAccuracy() == 3) {
                // use the sensor orientation while not moving
                orientationData = service.magData;
            }

            service.broadcastSensorLocation(location, orientationData, locWasRecorded);

            // check if target is reached (only in case goTo-stop-dist is different than -1)
            Location gotoTarget = service.gotoLocationCache;
            // Reaching the target clears the goto flag, cancels notification 4 (shown when goto
            // became active) and lets stopIfIdle run; e.g. with gotoStopDist 20, a fix 19.9 m away
            // ends goto.
            if (service.gotoStopDist != -1 && gotoTarget != null && service.hasFlag(512)) {
                float d = location.distanceTo(gotoTarget);
                if (d < service.gotoStopDist) {
                    service.clearFlag(512);
                    service.broadcastStateChange();
                    service.playBeep(service.routeBeepId);

                    service.getNotificationManager().cancel(4);

                    try {
                        Handler handler0 = service.handler;
                        if (handler0 != null) {
                            handler0.post(new ToastRunnable(service, R.string.toast_goto_target_reached, 0));
                        }
                    } catch (Exception e) {
                        // ignored
                    }

                    service.stopIfIdle();
                }
            }

            // Stored last, so the next fix's acceleration and waypoint segment use this fix as the
            // earlier point.
            service.previousLocation = location;
        }
        catch (Exception e) {
            // ignored
        }
    }
}
