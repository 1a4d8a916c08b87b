package unnamed;

/** Where a route item shows on the map: whether it is visible, and its start and end points. */
public final class RouteGeometry {
    /**
     * Shown by default. start and end are null until set.
     */
    public boolean visible = true;
    public MapPoint start;
    public MapPoint end;
}
