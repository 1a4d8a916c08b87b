/*
 * Resumption frame for a suspending Action call: invokeSuspend saves the resumed value, sets
 * label's top bit and re-enters SuspendHelper.resume with this frame.
 */
package unnamed;


import kotlin.coroutines.Continuation;
public final class ActionContinuation extends BaseContinuation {
    public Action action;
    public int label;
    public Object result;

    public ActionContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendHelper.resume(null, null, this);
    }
}
