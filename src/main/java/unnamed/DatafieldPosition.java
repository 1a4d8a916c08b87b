package unnamed;

/** The screen edge the on-map data fields sit at; the order is the container's animation switch. */
public enum DatafieldPosition {
    /**
     * Reordering these values changes the ordinals the container's switch depends on.
     */
    Top,
    Bottom,
    Right,
    Left
}
