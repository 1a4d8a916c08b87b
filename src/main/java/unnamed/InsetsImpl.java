package unnamed;

/** The values behind window insets: the top system inset, and whether they were consumed. */
public final class InsetsImpl {
    public final int top;
    public final boolean consumed;

    public InsetsImpl(int top, boolean consumed) {
        this.top = top;
        this.consumed = consumed;
    }

    /**
     * Fixed at construction; an instance's consumed state never changes.
     */
    public boolean isConsumed() {
        return consumed;
    }
}
