package unnamed;

/**
 * A position marker on a preview map's label overlay (the walk's current point): its icon, where
 * it is, its label, and whether the map follows it.
 */
public final class RouteMapTracker {
    public final Object overlay;
    public final ItemModel icon;
    public GeoPoint2 center;
    public String label;
    public boolean visible = true;
    /** The map is centred on the marker as it moves. */
    public boolean centerMap = true;

    public RouteMapTracker(Object overlay, ItemModel icon, double latitude, double longitude) {
        this.overlay = overlay;
        this.icon = icon;
        // The marker starts visible and centres the map until those flags are cleared.
        this.center = new GeoPoint2(latitude, longitude);
    }

    public final void setPosition(GeoPoint2 point) {
        // The marker copies the coordinates into a new point instead of holding the caller's
        // object.
        this.center = new GeoPoint2(point.getLatitude(), point.getLongitude());
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /** Drawn highlighted (the route shown in the details). */
    public boolean highlighted;
}
