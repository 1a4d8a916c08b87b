package unnamed;

import android.content.Context;

/** The route being edited on the map (overlay type 9) and its length in metres. */
public final class EditRouteOverlay extends MapOverlayBase {
    public RouteEditListener listener;
    public double distance;
    public boolean hasPoints;
    public boolean modified;

    public EditRouteOverlay(Context context, int color, float lineWidth) {
        super(context, color, lineWidth);
    }

    @Override
    public void pointsChanged() {
        // Locked on points, so the distance and the emptiness come from the same state of the
        // list.
        synchronized (points) {
            distance = GeoUtils.totalDistance(points);
            hasPoints = !points.isEmpty();
        }
        // Any change marks the route modified, even one that leaves no points.
        modified = true;
        if (listener != null) {
            listener.updateDistanceAndInvalidate();
        }
    }
}
