package unnamed

import kotlinx.coroutines.CoroutineScope

/** An element that watches a state it reads, and reacts in the watching job's scope to changes. */
abstract class ObservingNode {
    /**
     * Both values are typed Any?, so implementations must accept null.
     */
    abstract fun readState(): Any?

    abstract fun onState(scope: CoroutineScope, value: Any?)
}
