package unnamed;

/** The ids of the items picked in a list. */
public final class SelectionState {
    /**
     * Starts empty rather than null, so callers can read its length right away.
     */
    public long[] ids = new long[0];
}
