package unnamed;

/** Supplies an object on request. */
public interface ObjectSupplier {
    /**
     * Takes no arguments; what is returned, and whether it may be null, is left to the
     * implementation.
     */
    Object apply();
}
