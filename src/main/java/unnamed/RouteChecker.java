package unnamed;

import android.location.Location;

import com.miberen.mapapp.routing.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a route point by point for the tracking service's route mode (flag 1024): the target is
 * the next route point; it moves on when the fix reaches it, or when the fix has left the leg and
 * is nearer to a later point.
 */
public final class RouteChecker {
    /** A route point counts as reached within this many metres. */
    public static final float REACHED_DISTANCE = 20.0f;

    public final List<GeoPoint2> points = new ArrayList<>();
    /** Index of the target point (points.size() once the end point is passed). */
    public int index;
    /** The new target after isOffRoute returned true; null past the end point. */
    public GeoPoint2 nearest;
    /** Set once the last point was reached. */
    public boolean afterEndPoint;

    public RouteChecker(Route route) {
        for (Object o : route.getPoints()) {
            GeoPoint p = (GeoPoint) o;
            points.add(new GeoPoint2(p.getLatitude(), p.getLongitude()));
        }
        // On an empty route there is no target, and the first isOffRoute call sets afterEndPoint.
        nearest = points.isEmpty() ? null : points.get(0);
    }

    /**
     * Whether the fix no longer heads for the current target: it reached it, or a later route point
     * is nearer than the target. Then nearest holds the new target, or afterEndPoint is set.
     */
    public boolean isOffRoute(Location fix) {
        int n = points.size();
        // Once past the end, or on an empty route, every call returns true.
        if (index >= n) {
            afterEndPoint = true;
            return true;
        }
        int best = index;
        float bestDistance = distance(fix, points.get(index));
        // Only points from the target on are searched, so index never goes back.
        for (int i = index + 1; i < n; i++) {
            float d = distance(fix, points.get(i));
            // Strictly less, so on a tie the earlier point is kept.
            if (d < bestDistance) {
                best = i;
                bestDistance = d;
            }
        }
        // A reached point moves the target one past it. For example, with index 2 and point 4 at
        // 15 m, index becomes 5.
        if (bestDistance <= REACHED_DISTANCE) {
            best++;
        }
        if (best == index) {
            // The target is still the nearest point and not yet reached: still on course.
            return false;
        }
        index = best;
        // Reaching the last point makes index equal to n.
        afterEndPoint = index >= n;
        nearest = afterEndPoint ? null : points.get(index);
        return true;
    }

    static float distance(Location fix, GeoPoint2 p) {
        float[] result = new float[1];
        // distanceBetween writes the metres into result[0].
        Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), p.getLatitude(), p.getLongitude(), result);
        return result[0];
    }
}
