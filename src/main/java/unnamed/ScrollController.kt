package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs scrolls one at a time: a new scroll cancels the running one unless that one has a higher
 * priority, in which case the new one is refused with a CancellationException.
 */
open class ScrollController {
    private val mutex = Mutex()
    private var running: Job? = null
    private var runningPriority = ScrollPriority.Default

    suspend fun scroll(priority: ScrollPriority, block: suspend (Any?) -> Any?) {
        val job = currentCoroutineContext()[Job]
        synchronized(this) {
            val current = running
            if (current != null && current.isActive && runningPriority > priority) {
                throw CancellationException("a scroll of higher priority is running")
            }
            current?.cancel()
            running = job
            runningPriority = priority
        }
        mutex.withLock {
            try {
                block(this)
            } finally {
                synchronized(this) { if (running === job) running = null }
            }
        }
    }
}
