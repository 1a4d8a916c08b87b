package unnamed;

/**
 * The set of defaults a route's options start from.
 */
public enum RouteOptionDefaults {
    /**
     * This is the only constant, so every option set starts from it.
     */
    DEFAULT
}
