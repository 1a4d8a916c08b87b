package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Changes made on other screens that the map applies when it resumes: a waypoint to edit or
 * show, waypoints and routes to reload, waypoints inserted or updated, photos added or updated,
 * a deleted overlay, a POI.
 */
public final class PendingIds {
    /**
     * -1 means no waypoint is pending.
     */
    public static long editWaypointId = -1L;
    public static long showWaypointId = -1L;
    public static List waypointIds;
    public static List routeIds;
    /**
     * Static, so the sets outlive any screen. Each keeps one entry per equal waypoint.
     */
    public static final HashSet<Waypoint> insertedWaypoints = new HashSet<>();
    public static final HashSet<Waypoint> updatedWaypoints = new HashSet<>();
    public static final HashSet addedPhotos = new HashSet();
    public static final HashSet updatedPhotos = new HashSet();
    public static UUID deletedOverlayUuid;
    public static PoiData poiData;

    private PendingIds() {
    }

    /** A route waiting to be saved with its points, when the map edits one. */
    public static ListenerBinding binding;
}
