package unnamed;

import android.location.Location;

import com.miberen.mapapp.routing.Route;
import com.miberen.mapapp.routing.RouteInstruction;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a fix stands on a followed route: the next route point, the next instruction, the distance
 * to the next point and what is left to the end. NavigationEngine moves it on with each fix.
 */
public final class RouteProgress {
    public final List<Location> points = new ArrayList<>();
    public final List<RouteInstruction> instructions = new ArrayList<>();
    /** The route's last point. */
    public final Location destination;
    /** Index of the next route point (points.size() once the end is reached). */
    public int nextPoint;
    /** Index of the next instruction (instructions.size() once all are passed). */
    public int instructionIndex;
    /** The instruction last announced, -1 before the first. */
    public int announcedIndex = -1;
    public double distanceToNext;
    public double remainingDistance;

    public RouteProgress(Route route) {
        for (Object o : route.getPoints()) {
            // Every route point must be a GeoPoint, or this cast throws.
            GeoPoint p = (GeoPoint) o;
            Location l = new Location("route");
            l.setLatitude(p.getLatitude());
            l.setLongitude(p.getLongitude());
            points.add(l);
        }
        for (Object o : route.getInstructions()) {
            instructions.add((RouteInstruction) o);
        }
        // For a route without points, the destination is a blank Location, and isFinished is true
        // from the start because 0 >= 0.
        destination = points.isEmpty() ? new Location("route") : points.get(points.size() - 1);
    }

    public boolean isFinished() {
        // nextPoint can move past the end, and this still reads as finished.
        return nextPoint >= points.size();
    }
}
