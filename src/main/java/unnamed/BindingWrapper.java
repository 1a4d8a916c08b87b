package unnamed;

/**
 * Wraps a binding for its user (DispatchTask kind 10).
 */
public final class BindingWrapper {
    public final BindingHolder holder;

    /**
     * Keeps a reference to the holder; nothing is copied.
     */
    public BindingWrapper(BindingHolder holder) {
        this.holder = holder;
    }
}
