package unnamed;

/** A reference to the map screen held by its parts. */
public final class MapActivityRef {
    /**
     * Typed Object, so the parts cast it to the screen type they expect.
     */
    public final Object target;

    public MapActivityRef(Object target) {
        this.target = target;
    }
}
