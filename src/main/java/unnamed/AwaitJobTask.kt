package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** A job of a [DeferredHolder]: waits for the job before it, then runs the holder's work. */
class AwaitJobTask(
    private val previous: Job?,
    private val holder: DeferredHolder,
    completion: Continuation<*>?,
    kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waiting for the previous job keeps the holders' work in order; with no previous job the
        // work runs at once.
        previous?.join()
        holder.work()
    }
}
