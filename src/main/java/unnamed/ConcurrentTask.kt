package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/**
 * Coroutine block; kind 2: the side job launched while a load runs (MultiTaskSuspendLambda kind
 * 7), which keeps the scope busy until the load is over and cancels it.
 */
class ConcurrentTask(private val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the scope is cancelled, so it never returns normally.
        awaitCancellation()
    }
}
