package unnamed

import java.util.concurrent.Callable

/** Resolves one prefetched request, tells the listener, and leaves the prefetcher's tasks. */
class PrefetchJob(
    @JvmField val prefetcher: Prefetcher,
    @JvmField val request: LoadRequest,
    @JvmField val listener: LoadListener
) : Callable<Any?> {
    override fun call(): Any? {
        try {
            val result = request.resolve()
            // The listener runs while the key is still in tasks.
            listener.onLoaded(request, result)
            return result
        } finally {
            // In finally, so a failed resolve or listener still frees the key for a later request;
            // locked on the prefetcher, which guards tasks.
            synchronized(prefetcher) { prefetcher.tasks.remove(request.key) }
        }
    }
}
