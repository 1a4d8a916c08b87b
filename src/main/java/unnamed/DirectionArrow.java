package unnamed;

/**
 * The arrow shown at a route point: its bar across the route and the point it comes from.
 */
public final class DirectionArrow {
    public final ArrowOutline outline;
    /**
     * Null until the caller sets it; the outline is fixed when the arrow is made.
     */
    public GeoPoint2 basePoint;

    public DirectionArrow(ArrowOutline outline) {
        this.outline = outline;
    }

    public GeoPoint2 createPoint(double latitude, double longitude) {
        return new GeoPoint2(latitude, longitude);
    }
}
