/*
 * Captures the six arguments of PipelineScreen.render and, when invoked with a ComposeScope and a
 * number, calls render with them plus computed change flags and the stored flag byte, then returns
 * VoidResult.INSTANCE.
 */
package unnamed;

public final class PipelineLambda extends ArityLambda implements BiInvokable {
    public final PipelineState source;
    public final PipelineCallback block;
    public final ItemSupplier provider;
    public final PipelineExtras extra;
    public final PipelineOptions options;
    public final PipelineContent content;
    public final byte flags;

    public PipelineLambda(PipelineState source, PipelineCallback block, ItemSupplier provider, PipelineExtras extra, PipelineOptions options, PipelineContent content,
                          int i, int i2) {
        // Declares an arity of two, matching invoke(p1, p2).
        super(2);
        this.source = source;
        this.block = block;
        this.provider = provider;
        this.extra = extra;
        this.options = options;
        this.content = content;
        // Only the low eight bits of i2 survive the cast, so 300, for example, is stored as 44; i
        // is not kept at all.
        this.flags = (byte) i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a ComposeScope and p2 a Number, or these casts throw ClassCastException.
        ComposeScope n = (ComposeScope) p1;
        ((Number) p2).intValue();
        int changed = ComposeUtils.changedFlags(196609);
        byte flags = this.flags;
        PipelineScreen.render(this.source, this.block, this.provider, this.extra, this.options, this.content, n, changed, flags);
        return VoidResult.INSTANCE;
    }
}
