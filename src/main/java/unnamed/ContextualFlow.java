package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** A flow with the context it is to be collected in (DispatchedLambda kind 10). */
public final class ContextualFlow {
    public final Flow flow;
    public final CoroutineContext context;

    public ContextualFlow(Flow flow, CoroutineContext context) {
        this.flow = flow;
        this.context = context;
    }

    /** The flow, collected upstream in its context. */
    public static Flow wrap(ContextualFlow contextual) {
        // flowOn changes only the upstream's context; the collector keeps its own.
        return FlowKt.flowOn(contextual.flow, contextual.context);
    }
}
