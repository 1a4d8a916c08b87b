package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Work launched on a coroutine for a screen, by kind: 0 the points handed to the map
 * (AbstractMapActivity.processItems) are shown on its waypoint overlay and the map zooms to them.
 * Other kinds are the roles of other screens.
 */
public final class SuspendTaskContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Object first;
    private final Object second;
    private final byte kind;

    public SuspendTaskContinuation(Object first, Object second, Continuation<?> continuation, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (kind == 0) {
            ViewTaskSuspendLambda.showPoints((AbstractMapActivity) first, (List) second);
        }
        return Unit.INSTANCE;
    }
}
