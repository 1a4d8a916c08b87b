package unnamed;

/**
 * Merged; kind 13: the route's geodesy, making the direction arrows' bars.
 */
public final class ZoomClickListener {
    public final byte kind;
    public final GeoMath geoMath = new GeoMath();

    public ZoomClickListener(byte kind) {
        this.kind = kind;
    }

    /** A bar of half-length size metres through point, along bearing (degrees) and back. */
    public ArrowOutline createArrowShape(GeoPoint point, double size, double bearing) {
        // Both ends lie size metres from point on opposite bearings, so the bar is 2 * size long:
        // size 10 gives 20 m.
        GeoPoint2 left = geoMath.destination(point, size, bearing, new GeoPoint2());
        // A fresh GeoPoint2 per end, so the two ends never share an object.
        GeoPoint2 right = geoMath.destination(point, size, bearing + 180.0, new GeoPoint2());
        return new ArrowOutline(left, right);
    }
}
