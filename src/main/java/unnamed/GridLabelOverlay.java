/*
 * Draws each marker's icon at its point's screen position, in list order, reusing one scratch
 * point for every conversion.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * The markers overlay (the overlay manager's type 104, the preview's position marker): each marker
 * draws its icon at its point.
 */
public final class GridLabelOverlay implements Overlay {
    public final MapIconRegistry iconRegistry;
    public final ArrayList markers = new ArrayList();
    private final FloatPoint scratch = new FloatPoint();

    public GridLabelOverlay(Context context) {
        this.iconRegistry = new MapIconRegistry(context);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        for (Object m : markers) {
            // Every element must be a RouteMapTracker, since each one is cast. A marker is skipped
            // unless it is visible and has both an icon and a centre.
            RouteMapTracker marker = (RouteMapTracker) m;
            if (marker.visible && marker.icon != null && marker.center != null) {
                map.geoToScreen(marker.center.getLatitude(), marker.center.getLongitude(), scratch, true);
                ItemModel.draw(marker.icon, canvas, scratch);
            }
        }
    }
}
