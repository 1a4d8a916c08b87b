/*
 * Stores an action, supplier, flag, config, two longs and a holder, and on invoke passes them with
 * the ComposeScope argument and computed change flags to RenderScreen.render, returning
 * VoidResult.INSTANCE.
 */
package unnamed;

public final class RenderLambda implements BiInvokable {
    public final Action action;
    public final ItemSupplier provider;
    public final boolean enabled;
    public final RenderConfig config;
    public final long primary;
    public final long secondary;
    public final RenderHolder holder;

    /**
     * The trailing int is accepted but not stored.
     */
    public RenderLambda(Action action, ItemSupplier provider, boolean enabled, RenderConfig config,
                        long primary, long secondary, RenderHolder holder, int ignored) {
        this.action = action;
        this.provider = provider;
        this.enabled = enabled;
        this.config = config;
        this.primary = primary;
        this.secondary = secondary;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only p1 is read and must be a ComposeScope, or the cast throws ClassCastException; p2 is
        // never touched.
        ComposeScope n = (ComposeScope) p1;
        int i = ComposeUtils.changedFlags(55);
        RenderScreen.render(this.action, this.provider, this.enabled, this.config, this.primary, this.secondary, this.holder, n, i);
        return VoidResult.INSTANCE;
    }
}
