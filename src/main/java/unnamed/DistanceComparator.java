/*
 * Compares two WaypointTarget objects by their float distance, so sorting puts the smallest first;
 * any other object makes compare throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/** Orders autostop waypoint targets (kind 4) nearest first. */
public final class DistanceComparator implements Comparator<Object> {
    public final byte kind;

    public DistanceComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Float.compare(((WaypointTarget) a).distance, ((WaypointTarget) b).distance);
    }
}
