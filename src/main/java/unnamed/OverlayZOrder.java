package unnamed;

/**
 * Where an overlay goes among the others.
 */
public enum OverlayZOrder {
}
