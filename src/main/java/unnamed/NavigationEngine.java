package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.routing.Route;
import com.miberen.mapapp.routing.RouteInstruction;
import com.miberen.navigation.NavigationUpdateInfo;

import de.miberen.tilemapview.model.AGeoPoint;

/**
 * Follows a route for the tracking service's navigation (flag 2048): each fix moves the next route
 * point and the next instruction on, gives the distance to the next point and to the end, speaks an
 * instruction once when it comes within ANNOUNCE_DISTANCE and ends at the last point.
 */
public final class NavigationEngine {
    /** A route point or instruction counts as reached within this many metres. */
    public static final float REACHED_DISTANCE = 20.0f;
    /** An instruction is announced this many metres before its point. */
    public static final float ANNOUNCE_DISTANCE = 150.0f;

    public final RouteProgress route;

    public NavigationEngine(Route route) {
        this.route = new RouteProgress(route);
    }

    /**
     * Progress lives in route and carries over between calls, so nextPoint and instructionIndex
     * only move forward.
     */
    public NavigationUpdateInfo update(Context context, Location fix) {
        RouteProgress p = this.route;
        int n = p.points.size();
        // A point counts as passed when it is reached, or when the fix is already nearer to the
        // point after it than the point itself is.
        while (p.nextPoint < n) {
            Location next = p.points.get(p.nextPoint);
            float d = fix.distanceTo(next);
            boolean passed = d <= REACHED_DISTANCE;
            if (!passed && p.nextPoint + 1 < n) {
                Location after = p.points.get(p.nextPoint + 1);
                // Example: next is 50 m away, and the point after is 80 m from the fix but 100 m
                // from next, so next counts as passed.
                passed = fix.distanceTo(after) < next.distanceTo(after);
            }
            if (!passed) {
                break;
            }
            p.nextPoint++;
        }
        NavigationUpdateInfo info = new NavigationUpdateInfo((com.miberen.mapapp.model.AGeoPoint) null);
        info.progress = p;
        // Past the last point, both distances are 0 and the end state is reported.
        if (p.isFinished()) {
            p.distanceToNext = 0.0;
            p.remainingDistance = 0.0;
            info.setState(NavigationState.RouteEndReached);
            info.setRemainingDistance(0.0);
            return info;
        }
        Location next = p.points.get(p.nextPoint);
        p.distanceToNext = fix.distanceTo(next);
        double remaining = p.distanceToNext;
        // Adds each leg after next to the distance to it, e.g. 40 + 100 + 60 = 200 m.
        for (int i = p.nextPoint; i + 1 < n; i++) {
            remaining += p.points.get(i).distanceTo(p.points.get(i + 1));
        }
        p.remainingDistance = remaining;
        info.setRemainingDistance(remaining);

        // Instructions passed (reached) are skipped; the next one is spoken once on approach.
        while (p.instructionIndex < p.instructions.size()) {
            float d = distanceTo(fix, p.instructions.get(p.instructionIndex));
            if (d > REACHED_DISTANCE) {
                // Checking announcedIndex against the current index means each instruction is
                // spoken only once, between 150 m and 20 m away.
                if (d <= ANNOUNCE_DISTANCE && p.announcedIndex < p.instructionIndex) {
                    p.announcedIndex = p.instructionIndex;
                    info.setStatusText(p.instructions.get(p.instructionIndex).getText());
                }
                break;
            }
            p.instructionIndex++;
        }
        return info;
    }

    static float distanceTo(Location fix, RouteInstruction instruction) {
        AGeoPoint at = instruction.getLocation();
        // An instruction with no location never counts as reached or within announcing range.
        if (at == null) {
            return Float.MAX_VALUE;
        }
        float[] result = new float[1];
        // distanceBetween writes the distance in metres into result[0].
        Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), at.getLatitude(), at.getLongitude(), result);
        return result[0];
    }
}
