/*
 * Sets the running-tasks view model's taskRunning value from the static
 * ActionModeCallback.taskRunning flag.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Kind 15: the running-tasks screen's reload: whether the task service runs a task now. */
public final class TaskCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Object target;
    public final byte kind;

    /**
     * The continuation is not stored.
     */
    public TaskCoroutine(Object target, Continuation<?> continuation, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ((CurrentlyRunningTasksViewModel) target).taskRunning.setValue(ActionModeCallback.taskRunning);
        // Returning Unit directly completes the block without suspending.
        return Unit.INSTANCE;
    }
}
