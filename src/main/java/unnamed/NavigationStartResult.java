package unnamed;

/**
 * How a request to navigate a route ended: whether the navigation started, the id of the route it
 * runs on, and the route's navigation data where the app prepared it.
 */
public final class NavigationStartResult {
    public final boolean started;
    public final Long routeId;
    public final PoiData route;

    public NavigationStartResult(boolean started, Long routeId, PoiData route) {
        this.started = started;
        this.routeId = routeId;
        this.route = route;
    }

    public NavigationStartResult(boolean started) {
        this(started, null, null);
    }

    /** The form with defaults: bit 2 of mask leaves out the route id, bit 4 the route. */
    public NavigationStartResult(boolean started, Long routeId, int mask) {
        this(started, (mask & 2) != 0 ? null : routeId, null);
    }
}
