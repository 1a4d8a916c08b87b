package unnamed;

import android.location.Location;

/** Makes a named point of a location fix. */
public final class LocationConverter {
    private LocationConverter() {
    }

    public static Waypoint fromLocation(Location location, String name) {
        // The fix's time is kept in ms since the epoch. Accuracy, altitude and speed are dropped.
        return new Waypoint(location.getLatitude(), location.getLongitude(), location.getTime(), name);
    }
}
