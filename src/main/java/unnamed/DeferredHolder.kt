package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

/** Runs its work one job after another: each new job waits for the one before it ([jobRef]). */
class DeferredHolder(val work: suspend () -> Unit) {
    /**
     * Null when constructed; holds the job a new job waits for.
     */
    @JvmField
    val jobRef = AtomicReference<Job?>()
}
