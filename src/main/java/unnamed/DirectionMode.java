package unnamed;

/** The layout direction of a render. */
public enum DirectionMode {
    /**
     * LTR lays out left to right; RTL lays out right to left.
     */
    LTR,
    RTL
}
