package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Flow collector; kind 5: hands each value of a shared stream to the event handler. */
class RequestCollector(@JvmField val handler: EventHandler, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A handler that is not a one-argument function gets nothing, and the value is dropped
        // without an error.
        @Suppress("UNCHECKED_CAST")
        (handler as? (Any?) -> Any?)?.invoke(value)
    }
}
