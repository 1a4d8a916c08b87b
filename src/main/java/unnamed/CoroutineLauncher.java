/*
 * Forwards a launch to kotlinx's builder after choosing the context from the caller's mask, so
 * Java callers can leave the context out by setting the mask's lowest bit.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** kotlinx's launch as the app's Java code calls it: bit 1 of the mask leaves the context out. */
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context,
            Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block,
            int mask) {
        // An odd mask (for example 1 or 3) drops the given context even when one is passed, and a
        // null context is never handed on; mask 2 keeps a non-null context.
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        // CoroutineStart.DEFAULT schedules the block at once, and the returned Job can cancel it.
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    /**
     * Has the same mask rule as launch, since it only forwards to it.
     */
    public static Job launchIn(CoroutineScope scope, CoroutineContext context,
            Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block,
            int mask) {
        return launch(scope, context, block, mask);
    }
}
