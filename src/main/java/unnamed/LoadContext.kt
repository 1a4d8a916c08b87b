package unnamed

/**
 * The state a tile load is checked against (MultiTaskSuspendLambda kind 3): the loader that runs
 * loads now, the prefetcher that runs them ahead, and the configuration with the listener.
 */
class LoadContext(
    @JvmField val primaryLoader: Any?,
    @JvmField val prefetcher: Any?,
    @JvmField val config: Any?
) {
    /**
     * Volatile, so a cancel set on one thread is seen by the thread running the load.
     */
    @JvmField
    @Volatile
    var cancelled = false
}
