package unnamed;

/**
 * State of a navigation along a route, as the tracking service and the map hold it.
 */
public enum NavigationState {
    NotStarted,
    /**
     * The engine sets this once the fix is past the last route point.
     */
    RouteEndReached
}
