package unnamed;

/**
 * Options of a route calculation: the defaults they start from, and whether they are ready for a
 * calculation.
 */
public class RouteOptions {
    /**
     * These fields start as null and false until set.
     */
    public RouteOptionDefaults defaults;
    public boolean ready;
}
