package unnamed

import java.util.Collections
import java.util.concurrent.Executor

/** Runs tile loads now; pendingKeys holds the keys queued and not yet done. */
class TileLoader(@JvmField val executor: Executor) {
    /**
     * Single calls on this synchronized set are thread-safe, but iterating it must hold the set's
     * lock.
     */
    @JvmField
    val pendingKeys: MutableSet<Any> = Collections.synchronizedSet(HashSet())
}
