package unnamed;

/** How much of a label was drawn last time: not at all, in part (clipped), or in full. */
public enum DrawState {
    /**
     * Declared from least drawn to most drawn.
     */
    NotDrawn,
    DrawnPartly,
    DrawnFull
}
