package unnamed;

/** The start or end point of a shown track, which a tap can hit. */
public final class EndpointMarker {
    public final GeoPoint2 point;

    public EndpointMarker(GeoPoint2 point) {
        // The point is kept by reference, not copied.
        this.point = point;
    }
}
