package unnamed;

/** Where a bubble sits beside its anchor point horizontally. */
public enum HorizontalAlign {
    /**
     * LEFT puts the bubble left of its anchor, RIGHT to its right.
     */
    LEFT, CENTER, RIGHT
}
