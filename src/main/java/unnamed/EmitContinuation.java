/*
 * Continuation frame for a suspended flow emit. On resumption it stores the result, sets the sign
 * bit of state, and calls flow.emit again with a null value and itself, so emit can continue from
 * its saved state.
 */
package unnamed;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class EmitContinuation extends ContinuationImpl {
    public Object result;

    public int state;

    public final FlowCollector flow;

    public EmitContinuation(FlowCollector flowVar, Continuation continuation) {
        super(continuation);
        flow = flowVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
