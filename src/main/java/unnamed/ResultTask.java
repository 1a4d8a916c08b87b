/*
 * A suspend lambda whose body casts the fragment to ResultFragment and calls applyResult with the
 * held request and result. invoke follows the generated coroutine pattern: create makes a fresh
 * copy bound to the given completion, and invokeSuspend runs the body on that copy.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Applies an operation's successful result to its screen, on the main thread. */
public final class ResultTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Fragment fragment;
    public final OperationRequest request;
    public final OperationResult result;
    public final byte kind;

    public ResultTask(Fragment fragment, OperationRequest request, OperationResult result, Continuation completion, byte kind) {
        // Arity 2 matches Function2. The completion is resumed with the body's return value.
        super(2, completion);
        this.fragment = fragment;
        this.request = request;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // A new instance for each run keeps each run's continuation state apart.
        return new ResultTask(fragment, request, result, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Unit is the starting value because the body never suspends.
        return ((ResultTask) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object value) {
        // A failed resume value is rethrown here, before the fragment is touched.
        kotlin.ResultKt.throwOnFailure(value);
        ((ResultFragment) fragment).applyResult(request, result);
        return kotlin.Unit.INSTANCE;
    }
}
