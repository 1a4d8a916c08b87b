package unnamed;

import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the points a view intent carried once the map is ready, by kind: 0 search results (as the
 * map shows them), 1 waypoints (on the waypoint overlay, the map zoomed to them).
 */
public final class ResultsTask implements Runnable {
    /**
     * The items are held as given, not copied.
     */
    private final AbstractMapActivity activity;
    private final List items;
    private final byte kind;

    public ResultsTask(AbstractMapActivity activity, List items, byte kind) {
        this.activity = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // The first two arguments are null; only the items are shown.
            activity.showSearchResults(null, null, items);
        } else {
            // Any kind other than 0 shows waypoints.
            showWaypoints(activity, items);
        }
    }

    /** Adds the waypoints to the waypoint overlay and zooms the map to them. */
    static void showWaypoints(AbstractMapActivity activity, List waypoints) {
        OverlayManager om = activity.overlayManager;
        // With no overlay manager or no waypoints, the map is left as it is.
        if (om == null || waypoints == null || waypoints.isEmpty()) {
            return;
        }
        // The cast requires createOverlay(2) to return a WaypointOverlay.
        WaypointOverlay overlay = (WaypointOverlay) om.createOverlay(2);
        ArrayList<GeoPoint> points = new ArrayList<>();
        for (Object o : waypoints) {
            overlay.addWaypoint((Waypoint) o);
            // Each waypoint also goes into the bounds, so it must be a GeoPoint.
            points.add((Waypoint) o);
        }
        activity.zoomToBounds(BBox84.fromPoints(points), -1);
    }
}
