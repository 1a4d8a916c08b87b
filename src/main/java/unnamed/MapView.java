package unnamed;

/**
 * A map view shown on screen.
 */
public interface MapView extends MapOverlayHost {
}
