/*
 * An undoable route edit. apply inserts the point after a given one and selects it; revert removes
 * it and selects that earlier point again. Both redraw.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

/**
 * Inserts a point after the selected one (at the end without a selection) and selects it.
 */
public final class AddPointCommand extends RouteCommand {
    public final GeoPoint2 point;
    public final GeoPoint2 after;

    public AddPointCommand(MapOverlayBase overlay, ScreenTileMapView2 map, GeoPoint point, GeoPoint2 after) {
        super(overlay, map);
        // A GeoPoint2 is kept as it is, and any other GeoPoint is converted.
        this.point = point instanceof GeoPoint2 ? (GeoPoint2) point : new GeoPoint2(point);
        this.after = after;
    }

    @Override
    public void apply() {
        synchronized (overlay.points) {
            // When after is null or not in the list, the point is appended; with after at index 2,
            // it goes to index 3.
            int index = after != null ? overlay.points.indexOf(after) : -1;
            overlay.points.add(index == -1 ? overlay.points.size() : index + 1, point);
        }
        overlay.selectedPoint = point;
        redraw();
    }

    @Override
    public void revert() {
        synchronized (overlay.points) {
            // remove(Object) drops the first element equal to the point.
            overlay.points.remove(point);
        }
        overlay.selectedPoint = after;
        redraw();
    }

    @Override
    public String getLabel() {
        return overlay.context.getString(R.string.add_point);
    }
}
