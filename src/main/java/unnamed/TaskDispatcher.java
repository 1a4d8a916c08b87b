package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A coroutine dispatcher as the app's code names it: hands each block on to one of the
 * kotlinx dispatchers (main, IO or default) that {@link CoroutineDispatchers} holds.
 */
public final class TaskDispatcher extends CoroutineDispatcher {
    private final CoroutineDispatcher target;

    public TaskDispatcher(CoroutineDispatcher target) {
        this.target = target;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Every call goes unchanged to the wrapped dispatcher, so this one behaves exactly like
        // it, toString included.
        return target.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        target.dispatch(context, block);
    }

    @Override
    public String toString() {
        return target.toString();
    }
}
