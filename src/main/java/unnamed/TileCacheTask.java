package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The jobs launched for a layer configuration's tile cache (kinds 0 to 2 with the map settings,
 * and one more with the arguments swapped). Only their launches are in the code (MapActionCoroutine
 * variants 0 and 1, TaskSuspendLambda kind 19), not their work: each job ends at once.
 */
public final class TileCacheTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Object first;
    public final Object second;
    public final byte kind;

    public TileCacheTask(Object layerConfig, Object settings, Continuation<?> continuation, byte kind) {
        this.first = layerConfig;
        this.second = settings;
        this.kind = kind;
    }

    /**
     * The arguments come in the other order here, so first holds the settings and kind is -1.
     */
    public TileCacheTask(Object settings, Object layerConfig, Continuation<?> continuation) {
        this(settings, layerConfig, continuation, (byte) -1);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Every kind returns Unit at once, so a launched job finishes without suspending or doing
        // work.
        return Unit.INSTANCE;
    }
}
