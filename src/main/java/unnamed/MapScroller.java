package unnamed;

import android.content.Context;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

import de.miberen.tilemapview.util.CoordinateUtils;

/**
 * The measurement on the map (overlay type 26): a path, or a polygon when measuring an area. The
 * on-screen cursors move its selected point in screen steps.
 */
public final class MapScroller extends MapOverlayBase {
    public MeasureType measureType = MeasureType.PATH;
    public MeasureActionMode listener;
    private final FloatPoint screen = new FloatPoint();

    public MapScroller(Context context) {
        // The colour and a line width of 2 dp in pixels.
        super(context, context.getColor(R.color.blue_miberen), context.getResources().getDimension(R.dimen.dip2));
    }

    @Override
    protected boolean isClosed() {
        return measureType == MeasureType.AREA;
    }

    /** Adds the point at the end and selects it. */
    public void addPoint(ScreenTileMapView2 map, GeoPoint2 point) {
        // Through the history, so undo and redo step over it.
        history.push(new AddPointCommand(this, map, point, null));
    }

    /** Moves the selected point by the screen offset. */
    public void scrollBy(ScreenTileMapView2 map, float dx, float dy) {
        GeoPoint2 p = selectedPoint;
        // Nothing to move without a selection, or when the point can't be placed on screen.
        if (p == null || map.geoToScreen(p.getLatitude(), p.getLongitude(), screen, true) == null) {
            return;
        }
        GeoPoint2 moved = map.screenToGeo(screen.x + dx, screen.y + dy, new GeoPoint2());
        if (moved != null) {
            // Moved in place, so the list still holds the same object and it stays selected.
            p.setLatitude(moved.getLatitude());
            p.setLongitude(moved.getLongitude());
        }
    }

    /** The path length, or for an area its perimeter and its area (projected in UTM). */
    public void computeTotals(MeasureTotals totals) {
        synchronized (points) {
            // Read under the lock so the count and the points agree.
            int n = points.size();
            totals.length = GeoUtils.totalDistance(points);
            totals.area = 0;
            // A path, or an area of fewer than three points, has no area and no closing side.
            if (measureType != MeasureType.AREA || n < 3) {
                return;
            }
            GeoPoint2 first = (GeoPoint2) points.get(0);
            GeoPoint2 last = (GeoPoint2) points.get(n - 1);
            // The closing side from the last point back to the first is part of the perimeter.
            totals.length += CoordinateUtils.distance(last, first);
            totals.area = ObjectWrapper.polygonArea(points);
        }
    }
}
