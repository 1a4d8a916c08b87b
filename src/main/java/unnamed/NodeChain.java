package unnamed;

/** A UiNode's modifier chain; outer is its outermost coordinator. */
public final class NodeChain {
    /**
     * Null until set. It is typed Object, so callers cast it.
     */
    public Object outer;
}
