package unnamed;

/** A value with listeners that may each rewrite it. */
public final class Chain {
    public final SnapshotList listeners = new SnapshotList();
    /**
     * Starts null; each listener may replace it with a rewritten value.
     */
    public Value value;
}
