package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/** Runs a list's items through its query filter to the list. */
object ChannelOps {
    @JvmStatic
    suspend fun process(source: Flow<Any?>, matches: CollectWork, emit: EmitHandler) {
        // Items the filter rejects are dropped; the rest keep the source's order.
        source.filter { matches(it) }.collect { emit.emit(it) }
    }
}
