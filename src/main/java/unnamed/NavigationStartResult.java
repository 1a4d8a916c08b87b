package unnamed;

/**
 * How a request to navigate a route ended: whether the navigation started, the id of the route it
 * runs on, and the route's navigation data where the app prepared it (as the map's
 * ActionDispatcher kind 0 reads them).
 */
public final class NavigationStartResult {
    public final boolean enabled;
    public final Long selectedId;
    public final PoiData poi;

    public NavigationStartResult(boolean enabled, Long selectedId, PoiData poi) {
        this.enabled = enabled;
        this.selectedId = selectedId;
        this.poi = poi;
    }

    public NavigationStartResult(boolean enabled) {
        // A result with neither a route id nor route data.
        this(enabled, null, null);
    }

    /** The form with defaults: bit 2 of mask leaves out the route id, bit 4 the route. */
    public NavigationStartResult(boolean enabled, Long selectedId, int mask) {
        // Example: mask 2 drops the id. In this form the route data is always null.
        this(enabled, (mask & 2) != 0 ? null : selectedId, null);
    }
}
