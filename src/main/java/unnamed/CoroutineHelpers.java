package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;

/** Coroutine helpers the app's Java code calls. */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    /** Runs the block on this thread until it ends, and returns its result. */
    public static Object runWith(TaskBlock block, CoroutineContext context) throws InterruptedException {
        // This blocks the calling thread until the block ends. On the main thread that freezes the
        // UI, and an interrupt ends the wait with InterruptedException.
        return BuildersKt.runBlocking(context, block);
    }
}
