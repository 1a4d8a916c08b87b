/*
 * Reverses the order of an edit overlay's route points in place and redraws; applying it twice
 * restores the original order, which revert relies on.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Collections;

public final class ReverseRouteCommand extends RouteCommand {
    public final EditRouteOverlay routeModel;
    public ReverseRouteCommand(EditRouteOverlay routeModel, ScreenTileMapView2 smv) {
        super(routeModel, smv);
        this.routeModel = routeModel;
    }
    @Override
    public final void apply() {
        // An empty route is left alone and not redrawn.
        if(!routeModel.points.isEmpty()) {
            EditRouteOverlay model = this.routeModel;
            // Reversing under the list's own lock keeps code that synchronizes on it from seeing a
            // half-reversed list.
            synchronized (model.points) {
                ArrayList points = model.points;
                Collections.reverse(points);
            }
            redraw();
        }
    }
    /** Reversing again restores the order. */
    @Override
    public final void revert() {
        apply();
    }
    @Override
    public final String getLabel() {
        String title = routeModel.context.getString(R.string.reverse_route);
        return title;
    }
}
