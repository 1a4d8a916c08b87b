package unnamed;

/** Where a bubble sits beside its anchor point vertically. */
public enum VerticalPosition {
    /**
     * Reordering these constants changes their ordinals and compareTo order.
     */
    TOP, CENTER, BOTTOM
}
