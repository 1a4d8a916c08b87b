package unnamed;

/** A node that stands for another value. */
public final class NodeWrapper {
    public final Object value;

    /**
     * Stored as given, null included, and never replaced.
     */
    public NodeWrapper(Object value) {
        this.value = value;
    }
}
