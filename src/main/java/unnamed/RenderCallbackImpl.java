package unnamed;

/** The callback RenderCallbackFactory makes for a request's parameters. */
public final class RenderCallbackImpl implements RenderCallback {
    public final RenderParams params;
    public final byte kind;

    /**
     * Keeps params and kind as given; params is not copied.
     */
    public RenderCallbackImpl(RenderParams params, byte kind) {
        this.params = params;
        this.kind = kind;
    }
}
