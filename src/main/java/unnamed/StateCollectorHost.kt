package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Holds a state whose stream of values it reacts to, in the scope of the collecting job. */
abstract class StateCollectorHost(@JvmField val state: State) {
    class State(@JvmField val stream: Flow<Any?>)

    /**
     * Called for each value of state.stream, with the scope of the job that collects it.
     */
    abstract fun onState(scope: CoroutineScope, value: Any?)
}
