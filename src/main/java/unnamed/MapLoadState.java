package unnamed;

/** A value computed once and kept (the result of a block run for it). */
public final class MapLoadState {
    /**
     * The computed value, set once and kept.
     */
    public Object state;

    /** The error the load ended with; null for none. */
    public Exception error;
}
