package unnamed;

/** The direction the map pans by a key press; the map's pan switches on this order. */
public enum PanDirection {
    /**
     * Keep the order, because moving or adding constants shifts the ordinals the pan switches on.
     */
    UP,
    DOWN,
    LEFT,
    RIGHT
}
