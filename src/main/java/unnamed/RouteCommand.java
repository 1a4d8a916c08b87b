package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * An undoable change to the points of an edit overlay (the route edit or the measurement), kept in
 * the overlay's {@link EditHistory}.
 */
public abstract class RouteCommand {
    public final MapOverlayBase overlay;
    public final ScreenTileMapView2 map;

    protected RouteCommand(MapOverlayBase overlay, ScreenTileMapView2 map) {
        this.overlay = overlay;
        this.map = map;
    }

    /**
     * apply and revert must undo each other so that EditHistory can step both ways.
     */
    public abstract void apply();

    public abstract void revert();

    public abstract String getLabel();

    /** After a change: the overlay recounts its points and the map draws them again. */
    public final void redraw() {
        // The points are recounted before the redraw, so the map draws the new state.
        // postInvalidate works from any thread.
        overlay.pointsChanged();
        map.postInvalidate();
    }
}
