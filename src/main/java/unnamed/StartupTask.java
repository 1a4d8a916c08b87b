package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A task the map's start waits for; marked finished when it is done or failed. Kind 1, launched in
 * the background by the AdMob provider, sets up the ads SDK for its context.
 */
public class StartupTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public boolean finished;
    private final Object owner;
    private final byte kind;

    /**
     * completion is not kept, because invoke finishes in one call and never suspends.
     */
    public StartupTask(Object owner, Continuation<?> completion, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Kinds other than 1 do nothing but mark the task finished.
        if (kind == 1) {
            AdsInit.initialize((Context) owner);
        }
        // Reached only after the initialization call has returned.
        finished = true;
        return Unit.INSTANCE;
    }
}
