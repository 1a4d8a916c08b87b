package unnamed;

/**
 * A merged callback over two captured values, picked by kind: 8 reads a pager's state and layout
 * direction to snap its pages; 6 reports a tile cache layer's state (its layer configuration and
 * cache state).
 */
public final class StateCallback {
    /**
     * What first and second hold depends on kind, and nothing here checks their types.
     */
    public final Object first;
    public final Object second;
    public final byte kind;

    public StateCallback(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
