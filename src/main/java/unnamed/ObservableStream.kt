package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Collects a stream into a collector until the stream ends or the job is cancelled. */
object ObservableStream {
    /**
     * JvmStatic lets Java call ObservableStream.collectWith directly instead of going through
     * INSTANCE.
     */
    @JvmStatic
    suspend fun collectWith(stream: Flow<Any?>, collector: FlowCollector<Any?>) {
        stream.collect(collector)
    }
}
