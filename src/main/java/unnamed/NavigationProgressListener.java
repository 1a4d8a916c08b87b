package unnamed;

import android.location.Location;

/** Hears the navigation's progress (TrackingService.subscription): each position with the route progress and the listener's argument. */
public interface NavigationProgressListener {
    /**
     * arg is handed through as the subscriber gave it.
     */
    void onLocationUpdate(Location location, RouteProgress progress, Object arg);
}
