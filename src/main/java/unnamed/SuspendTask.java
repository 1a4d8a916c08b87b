package unnamed;

import com.miberen.mapapp.TrackingService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block, merged; kind 24: tells the user the stopped track was saved
 * (MultiStepSuspendTask.notifyTrackSaved), with the reason the recording stopped if there is one.
 */
public final class SuspendTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Object target;
    public final Object arg;
    public final byte kind;

    public SuspendTask(Object target, Object arg, Continuation<?> continuation, byte kind) {
        this.target = target;
        this.arg = arg;
        // The continuation is not kept; invoke uses the one it is passed.
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The only kind written so far is 24.
        return new MultiStepSuspendTask().notifyTrackSaved((TrackingService) target, (String) arg, continuation);
    }
}
