package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Kind 0: hands each gesture event of the pointer scope to the listener, for as long as it runs. */
class ScopedWork(
    private val scope: PointerScope,
    private val onEvent: (Any?) -> Unit,
    private val state: GestureState,
    private val config: GestureConfig,
    completion: Continuation<*>?,
    kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(outer: CoroutineScope) {
        // Never returns normally; only cancellation or an exception from awaitEvent ends it.
        while (true) {
            val event = scope.awaitEvent(config, state)
            // Stored before the listener runs, so the listener finds it as the latest event.
            state.lastEvent = event
            onEvent(event)
        }
    }

    companion object {
        /** Runs the work in a scope of its own; it ends only by cancellation. */
        @JvmStatic
        suspend fun runScoped(work: ScopedWork): Nothing {
            coroutineScope { work(this) }
            // Reached only if the work returned, which its endless loop rules out.
            throw IllegalStateException("The gesture loop ended")
        }
    }
}
