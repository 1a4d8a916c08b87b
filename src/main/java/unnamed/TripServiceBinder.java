package unnamed;

import android.location.LocationManager;
import android.os.Binder;
import android.os.RemoteException;

import com.miberen.mapapp.TrackingService;
import com.miberen.sovietmaps.free.R;

import java.util.List;

/**
 * The TrackingService's binder (TrackingService.binder): what the map, the shortcut and the
 * notification buttons (MultiplexReceiver mode 7) ask the service to do. The modes are the
 * service's state flags: 2 recording asked (128 once the first fix came), 256 paused, 4 locate me
 * asked (4096 following), 16/512 goto, 32/1024 route, 64/2048 navigation.
 * <p>
 * Both versions of the binder joined: this is the one the running program uses. Until the tracking
 * service builds, the small unnamed/TripServiceBinder.java (getState and service.state only) is
 * built in its place; when the blob lands this file replaces it, and the readers of
 * binder.service.state read binder.owner.stateFlags (or getState()).
 */
public final class TripServiceBinder extends Binder {
    public final TrackingService owner;
    /** The autostop waypoints of the running recording, nearest first; null when there are none. */
    public List<WaypointTarget> waypoints;

    public TripServiceBinder(TrackingService owner) {
        this.owner = owner;
    }

    public int getState() throws RemoteException {
        return owner.stateFlags;
    }

    /** The map's and the trip master's listener gets the service's events (TrackingService.callbacks). */
    public final void registerCallback(ServiceHolder callback) {
        owner.callbacks.register(callback);
    }

    public final void unregisterCallback(ServiceHolder callback) throws RemoteException {
        owner.callbacks.unregister(callback);
    }

    public final void startTrackRecord() {
        TrackingService s = owner;
        // Already recording, whether asked or with a fix: a second start does nothing. So there is
        // no second recording start and no second notification.
        if (s.hasFlag(2) || s.hasFlag(128)) {
            return;
        }
        // While locate me runs, the service only follows the fixes and records none
        // (TrackingService.onLocationChanged): the recording takes over from it.
        if (s.hasFlag(4100)) {
            stopLocateMe();
        }
        // Clears the pause so a start from the paused state does not leave 256 and 2 set together.
        s.clearFlag(256);
        s.setFlag(2);
        s.startRecording();
        s.broadcastStateChange();
        // Id 1 is the recording notification, the same one that stop and pause update.
        s.startForegroundNotification(1);
    }

    public final void stopTrackRecord() {
        TrackingService s = owner;
        // All three recording flags are cleared, so stop works from recording and from paused
        // alike. The autostop waypoints end with the recording.
        s.clearFlag(2);
        s.clearFlag(128);
        s.clearFlag(256);
        waypoints = null;
        // Called after the flags change, so it sees the state without recording.
        s.stopIfIdle();
        s.broadcastStateChange();
        s.updateForegroundState(1);
    }

    public final void pauseTrackRecord() {
        TrackingService s = owner;
        s.clearFlag(2);
        s.clearFlag(128);
        // Unlike stop, pause keeps the waypoints, so autostop still holds after continuing.
        s.setFlag(256);
        s.stopIfIdle();
        s.broadcastStateChange();
        s.showNotification(1, s.getString(R.string.track_paused));
    }

    public final void continueTrackRecord() {
        TrackingService s = owner;
        s.clearFlag(256);
        s.setFlag(2);
        // A new segment is opened before recording resumes, so points after the pause do not join
        // those before it.
        s.trackDatabase.addTrackSegment();
        s.startRecording();
        s.broadcastStateChange();
        s.showNotification(1, s.getString(R.string.recording_track));
    }

    /**
     * Locate me: the service follows the position (flag 4, 4096 once a fix came). Answers 3 when
     * the GPS provider, which the service listens to, is off (the caller shows the no-provider
     * dialog), else 0.
     */
    public final int startLocateMe() {
        TrackingService s = owner;
        // Already following: answers 0 without starting again or checking GPS.
        if (s.hasFlag(4) || s.hasFlag(4096)) {
            return 0;
        }
        s.setFlag(4);
        s.startRecording();
        s.broadcastStateChange();
        s.startForegroundNotification(5);
        // Checked after the mode has started, so locate me stays on with GPS off. The 3 only tells
        // the caller to show the dialog.
        LocationManager lm = (LocationManager) s.getSystemService(android.content.Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 0 : 3;
    }

    public final void stopLocateMe() {
        TrackingService s = owner;
        s.clearFlag(4);
        s.clearFlag(4096);
        s.stopIfIdle();
        s.broadcastStateChange();
        s.updateForegroundState(5);
    }

    public final void stopGoto() {
        TrackingService s = owner;
        // tripId is cleared with the target so the waypoint id does not outlive the goto. Id 4 is
        // the goto notification, as in navigateTo.
        s.gotoTarget = null;
        tripId = -1L;
        s.clearFlag(16);
        s.clearFlag(512);
        s.stopIfIdle();
        s.broadcastStateChange();
        s.updateForegroundState(4);
    }

    public final void stopRouting() {
        owner.stopTracking();
    }

    /** An autostop waypoint was reached: the recording ends. */
    public final void notifyWaypointReached() {
        stopTrackRecord();
    }

    /** The track or route the navigation follows (its elevation profile is shown); -1 for none. */
    public long trackId = -1L;

    /** The name of the provider of the last fix; null before the first. */
    public final String getProvider() {
        android.location.Location last = owner.lastLocation;
        return last != null ? last.getProvider() : null;
    }

    /** Resets the values of the mode's bits: 1 the top speed, 2 the average speed, 4 the ascent and descent. */
    public final void setMode(int mode) throws RemoteException {
        TrackingService s = owner;
        if ((mode & 1) != 0) {
            s.maxSpeed = 0.0F;
            s.peakSpeed = 0.0F;
        }
        if ((mode & 2) != 0) {
            s.avgSpeed = 0.0F;
            s.avgDistOld = 0.0F;
            s.avgTimeOld = 0L;
        }
        if ((mode & 4) != 0) {
            s.totalAscent = 0.0F;
            s.totalDescent = 0.0F;
        }
    }

    /** Goto (flag 16, 512 from the first fix): the service leads to the point, a stored waypoint's when id isn't -1. */
    public final boolean navigateTo(double lat, double lon, long id, String name) throws RemoteException {
        TrackingService s = owner;
        // A new goto replaces a running one. 512 is cleared so the fix flag waits for a fix toward
        // the new target.
        tripId = id;
        s.gotoTarget = new GeoPoint2(lat, lon);
        // "goto" is only the provider name of this Location. Only its latitude and longitude are
        // set.
        android.location.Location target = new android.location.Location("goto");
        target.setLatitude(lat);
        target.setLongitude(lon);
        s.gotoLocationCache = target;
        s.clearFlag(512);
        s.setFlag(16);
        s.startRecording();
        s.broadcastStateChange();
        s.startForegroundNotification(4);
        return true;
    }

    /** Route mode (flag 32, 1024 from the first fix): the service follows the stored route; false when it is gone. */
    public final boolean startRouteNavigation(long routeId) throws RemoteException {
        TrackingService s = owner;
        RouteDatabase db = (RouteDatabase) RouteDatabase.holder.get(s);
        // An unknown route answers false and changes nothing.
        RouteRecord route = db.loadRoute(routeId);
        if (route == null) {
            return false;
        }
        // The points are loaded apart from the record and appended to its list before the service
        // gets it.
        route.getPoints().addAll(db.loadRoutePoints(routeId));
        s.routeData = route;
        s.routeChecker = null;
        // trackId takes the route id, so the elevation profile shown is this route's.
        trackId = routeId;
        s.clearFlag(1024);
        s.setFlag(32);
        s.startRecording();
        s.broadcastStateChange();
        s.startForegroundNotification(3);
        return true;
    }

    /** The id of the waypoint the goto leads to; -1 for none. */
    public long tripId = -1L;
}
