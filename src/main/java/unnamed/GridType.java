package unnamed;

/**
 * The coordinate grid drawn by {@link GridOverlay}.
 */
public enum GridType {
    /**
     * GridOverlay treats every value other than UTM as LATLON.
     */
    LATLON,
    UTM
}
