package unnamed;

import java.util.ArrayList;

/**
 * The waypoints read from an imported file.
 */
public final class ReaderResult {
    public final ArrayList<Waypoint> waypoints = new ArrayList<>();
}
