package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector; kind 7: hands each state value to its StateCollectorHost, kind 10: to its
 * ObservingNode, in the scope.
 */
class ScopeCollector(@JvmField val host: Any?, @JvmField val scope: CoroutineScope, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every kind other than 10 is treated as a StateCollectorHost. A host of the wrong type
        // throws ClassCastException.
        if (kind == 10) (host as ObservingNode).onState(scope, value) else (host as StateCollectorHost).onState(scope, value)
    }
}
