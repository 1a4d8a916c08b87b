/*
 * Continuation frame. invokeSuspend records the resumed value, sets the top bit of label, and
 * calls FlowOps.collect again with a null first argument and this frame.
 */
package unnamed;

public final class SuspendState extends SuspendFrame {
    public StateCollector source;
    public MapLoadState target;
    public Object value;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowOps.collect(null, this);
    }

    public SuspendState(ResumeTarget continuation) {
        super(continuation);
    }
}
