package unnamed;

/** A map view whose centre can be read. */
public interface MapViewHost {
    /**
     * Typed as Object, so the caller casts it.
     */
    Object getMapCenter();
}
