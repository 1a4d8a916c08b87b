/*
 * Undoable command that empties an editing overlay's route points and can put them back, redrawing
 * after each change.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

public final class ClearRouteCommand extends RouteCommand {

    public final EditRouteOverlay routeLayer;
    public final ArrayList savedRoute = new ArrayList<>();

    public ClearRouteCommand(final EditRouteOverlay routeLayer, final ScreenTileMapView2 map) {
        super(routeLayer, map);
        this.routeLayer = routeLayer;
    }

    @Override
    public final void apply() {
        // Clearing first keeps repeated applies from stacking old snapshots; the copy taken here
        // is what revert restores.
        savedRoute.clear();
        savedRoute.addAll(routeLayer.points);
        routeLayer.points.clear();
        routeLayer.hasPoints = false;
        routeLayer.modified = true;
        redraw();
    }

    @Override
    public final String getLabel() {
        String string = routeLayer.context.getString(R.string.clear_route);
        string.getClass();
        return string;
    }

    @Override
    public final void revert() {
        // The list is refilled under its own lock, so any other code that locks it sees the old
        // contents return in one step.
        synchronized (routeLayer.points) {
            routeLayer.points.clear();
            routeLayer.points.addAll(savedRoute);
        }
        redraw();
    }

}
