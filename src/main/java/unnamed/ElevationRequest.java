package unnamed;

/** Asks for the stored elevation data of a route. */
public final class ElevationRequest {
    public final long routeId;

    /**
     * Only the id is kept; nothing checks that the route exists.
     */
    public ElevationRequest(long routeId) {
        this.routeId = routeId;
    }
}
