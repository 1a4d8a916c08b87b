/*
 * Continuation for a suspending call. On resume it stores the result, sets the sign bit of label,
 * and calls Suspension.execute again with itself.
 */
package unnamed;

public final class SuspendCallImpl extends Continuation2 {
    public Object result;
    public int label;
    public LambdaCallback continuation;
    public Callback callback;

    public SuspendCallImpl(CoroutineContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // ORing in Integer.MIN_VALUE sets the sign bit and leaves the lower label bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return Suspension.execute(null, 0L, null, this);
    }
}
