package unnamed;

/** An item drawn on the map and listed in the legend: a route (with its geometry) or a point. */
public class RouteItem {
    /**
     * -1 means the item has no id yet.
     */
    public long id = -1L;
    public RouteGeometry geometry;
}
