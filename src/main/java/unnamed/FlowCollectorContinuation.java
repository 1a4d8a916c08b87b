/*
 * Resumption frame for a suspended emit: invokeSuspend stores the resumed value in result, flags
 * label, and calls flow.emit again with a null value and this frame as its continuation.
 */
package unnamed;

public final class FlowCollectorContinuation extends iq0 {
    public Object result;
    public int label;
    public final lm flow;

    public FlowCollectorContinuation(lm collector, fq0 completion) {
        super(completion);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // high bit marks the state machine as resuming
        this.label |= -2147483648;
        Object finalObj = flow.emit(null, this);
        return finalObj;
    }
}
