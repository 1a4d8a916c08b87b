package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Flow collector; kind 7: hands each state value to its StateCollectorHost, in the scope. */
class ScopeCollector(@JvmField val host: Any?, @JvmField val scope: CoroutineScope, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (host as? StateCollectorHost)?.onState(scope, value)
    }
}
