/*
 * Coroutine body that moves the view model's cache clearing onto the IO dispatcher and suspends
 * the caller until the clearing finishes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/** Clears the cached data off the main thread. */
public final class ClearCacheTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ManageCachedDataViewModel viewModel;

    public ClearCacheTask(ManageCachedDataViewModel viewModel, Continuation<?> continuation) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // withContext runs the clear on Dispatchers.IO and resumes in the caller's context
        // afterwards, returning Unit or the suspension marker.
        return BuildersKt.withContext(Dispatchers.getIO(), (s, c) -> {
            viewModel.clearCache();
            return Unit.INSTANCE;
        }, continuation);
    }
}
