package unnamed;

/**
 * The overlays a map shares with its group of screens: the ground image, the waypoint labels and
 * the route navigation layer (OverlayManager types 27, 31 and 29).
 */
public final class OverlayGroup {
    public GroundImageOverlay groundImage;
    public WaypointLabelOverlay waypointLabel;
    public PoiLayer poi;
}
