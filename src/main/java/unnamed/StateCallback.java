package unnamed;

/** Reads a pager's state to snap its pages; the kind picks the reading (8: page offsets). */
public final class StateCallback {
    public final PageScrollState state;
    public final LayoutDirection layoutDirection;
    public final byte kind;

    public StateCallback(PageScrollState state, LayoutDirection layoutDirection, byte kind) {
        this.state = state;
        this.layoutDirection = layoutDirection;
        this.kind = kind;
    }
}
