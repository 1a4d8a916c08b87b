/*
 * Suspend-lambda body that reloads one value through its owner. It resets the owner, loads the
 * stored value, and publishes the result to both the owner's container content and its result
 * holder. invoke builds a fresh copy bound to the given continuation and runs it at once with
 * Unit.
 */
package unnamed;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
public final class LoadValueContinuation extends ContinuationImpl implements Function1 {
    public final Object value;
    public final ProgressHelper owner;


    public LoadValueContinuation(ProgressHelper owner, Object value, Continuation completion) {
        super(1, completion);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any owner state changes.
        Checks.throwOnFailure(result);
        owner.reset();
        Object loaded = owner.load(value);
        owner.container.content.setValue(loaded);
        owner.result.setValue(loaded);
        return Unit.INSTANCE;
    }


    @Override
    public final Continuation create(Continuation continuation) {
        return new LoadValueContinuation(owner, value, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        LoadValueContinuation bc = (LoadValueContinuation) create((Continuation) obj);
        Unit unit = Unit.INSTANCE;
        bc.invokeSuspend(unit);
        return unit;
    }
}
