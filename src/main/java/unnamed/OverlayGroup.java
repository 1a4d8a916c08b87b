package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The overlays the map keeps across its re-creation (a view model): the ground image, the
 * waypoint labels and the route navigation layer (OverlayManager types 27, 31 and 29).
 */
public final class OverlayGroup extends ViewModel {
    /**
     * A ViewModel survives configuration changes, so these overlays outlive a single activity.
     * They start null.
     */
    public GroundImageOverlay groundImage;
    public WaypointLabelOverlay waypointLabel;
    public PoiLayer poi;
}
