package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/** Runs tile loads ahead of need; tasks holds one future a key, guarded by the prefetcher. */
class Prefetcher(@JvmField val executor: ExecutorService?) {
    @JvmField
    var shutDown = false
    /**
     * A plain HashMap, so every access must hold the prefetcher's lock.
     */
    @JvmField
    val tasks = HashMap<Any, Future<*>>()
}
