/*
 * Undoable command that removes one GeoPoint from a route overlay's point list. It remembers the
 * point's index so that revert can put the point back at that position; apply and revert both
 * redraw.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

/** Removes a point; undo puts it back at its place. */
public final class DeletePointCommand extends RouteCommand {
    public final GeoPoint point;
    /**
     * Stays -1 until apply runs, and also stays -1 if the point was not in the list, in which case
     * revert adds nothing back.
     */
    public int index = -1;

    public DeletePointCommand(MapOverlayBase overlay, ScreenTileMapView2 map, GeoPoint point) {
        super(overlay, map);
        this.point = point;
    }

    @Override
    public void apply() {
        // The lookup and the removal happen under one lock on the list, so other synchronized
        // users cannot shift its indices between the two steps.
        synchronized (overlay.points) {
            index = overlay.points.indexOf(point);
            if (index != -1) {
                overlay.points.remove(index);
            }
        }
        // The selection is compared by identity, so a selected point that is only equal to this
        // one stays selected.
        if (overlay.selectedPoint == point) {
            overlay.selectedPoint = null;
        }
        redraw();
    }

    @Override
    public void revert() {
        if (index != -1) {
            synchronized (overlay.points) {
                // Reinserting at the saved index restores the old order only if the list is as
                // apply left it, which means commands must be undone in reverse order.
                overlay.points.add(index, point);
            }
        }
        redraw();
    }

    @Override
    public String getLabel() {
        return overlay.context.getString(R.string.delete);
    }
}
