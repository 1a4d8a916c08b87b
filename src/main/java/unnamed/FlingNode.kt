package unnamed

/** A scrollable element; its controller runs the fling that a velocity event asks for. */
open class FlingNode(@JvmField val scrollController: Controller) {
    /** Runs a fling at a packed velocity (see VelocityEvent). */
    interface Controller {
        /**
         * Suspends, so it must be called from a coroutine; both velocity parts come packed in one
         * Long.
         */
        suspend fun fling(packedVelocity: Long, fromUser: Boolean)
    }
}
