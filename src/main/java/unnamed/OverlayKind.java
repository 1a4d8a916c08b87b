package unnamed;

/**
 * Where an overlay draws: on the map view, or into a snapshot of it.
 */
public enum OverlayKind {
    MapView,
    Spot
}
