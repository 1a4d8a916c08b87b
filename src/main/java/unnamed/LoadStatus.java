package unnamed;

/** How loading a map layer ended when it is not ready to show. */
public enum LoadStatus {
    /**
     * Adding a value at the end keeps the ordinals of the existing values.
     */
    ERROR,
    NOT_AVAILABLE
}
