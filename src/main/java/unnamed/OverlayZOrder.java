package unnamed;

/**
 * Where an overlay goes among the others: GROUND beneath them all, TOPMOST over them all.
 */
public enum OverlayZOrder {
    GROUND,
    TOPMOST
}
