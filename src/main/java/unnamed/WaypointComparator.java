/*
 * Compares two waypoints for sorting, either by their location's time or by name ignoring case.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders waypoints for export: kind 0 by time, kind 1 by name ignoring case.
 */
public final class WaypointComparator implements Comparator<Waypoint> {
    public final WaypointStore2 store;
    public final byte kind;

    public WaypointComparator(WaypointStore2 store, byte kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public int compare(Waypoint a, Waypoint b) {
        // Every kind other than 0 sorts by name.
        if (kind == 0) {
            return Long.compare(a.location.getTime(), b.location.getTime());
        }
        // A null name compares as the empty string, so nameless waypoints sort before named ones.
        return String.CASE_INSENSITIVE_ORDER.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
    }
}
