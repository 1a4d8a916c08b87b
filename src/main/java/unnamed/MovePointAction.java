/*
 * An undoable route command that swaps the point at a fixed index for a dragged one and keeps the
 * replaced point so revert can put it back. The selection follows whichever of the two points is
 * in the list. apply must run before revert, because previous is set only in apply.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

/** Puts a dragged point at its new place; undo puts the old one back. */
public final class MovePointAction extends RouteCommand {
    public final int index;
    public final GeoPoint2 moved;
    public GeoPoint2 previous;

    public MovePointAction(MapOverlayBase overlay, ScreenTileMapView2 map, int index, GeoPoint2 moved) {
        super(overlay, map);
        this.index = index;
        this.moved = moved;
    }

    @Override
    public void apply() {
        // Changes to the point list are made while holding the list's own lock.
        synchronized (overlay.points) {
            previous = (GeoPoint2) overlay.points.set(index, moved);
        }
        // Identity check: the selection moves to the new point only if it was the replaced object.
        if (overlay.selectedPoint == previous) {
            overlay.selectedPoint = moved;
        }
        redraw();
    }

    @Override
    public void revert() {
        synchronized (overlay.points) {
            overlay.points.set(index, previous);
        }
        if (overlay.selectedPoint == moved) {
            overlay.selectedPoint = previous;
        }
        redraw();
    }

    @Override
    public String getLabel() {
        return overlay.context.getString(R.string.move_point);
    }
}
