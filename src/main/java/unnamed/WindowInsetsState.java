package unnamed;

/** The window insets a view is given. */
public final class WindowInsetsState {
    public final InsetsImpl impl;

    public WindowInsetsState(InsetsImpl impl) {
        this.impl = impl;
    }

    /** The system window inset at the top (the status bar), in pixels. */
    public int getTopInset() {
        // Read from the impl on every call, so it follows the impl's current top.
        return impl.top;
    }
}
