package unnamed;

import android.location.Location;

/** A waypoint marked "autostop": track recording stops when it is reached. */
public final class WaypointTarget {
    /**
     * The point that stops recording. The distance is given by the caller and never recomputed
     * here.
     */
    public final Location location;
    public final String name;
    public final long id;
    public final float distance;

    public WaypointTarget(Location location, String name, long id, float distance) {
        this.location = location;
        this.name = name;
        this.id = id;
        this.distance = distance;
    }
}
