/*
 * A coroutine body that, when invoked, calls owner.execute with the stored input and callback and
 * then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block; kind 5: runs the input on the task owner, reporting to the callback.
 */
public final class LaunchTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final TaskOwner owner;
    private final TaskInput input;
    private final TaskCallback callback;
    public final byte kind;

    public LaunchTask(TaskOwner owner, TaskInput input, TaskCallback callback, Continuation<?> continuation, byte kind) {
        this.owner = owner;
        this.input = input;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // execute runs synchronously inside invoke, and the body has no suspension point.
        owner.execute(input, callback);
        return Unit.INSTANCE;
    }
}
