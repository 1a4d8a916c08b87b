package unnamed

/** Passes every update of a source on to a target until the coroutine is cancelled. */
object UpdateRelay {
    @JvmStatic
    suspend fun relayForever(source: UpdateSource, target: UpdateTarget): Nothing {
        // Never returns normally. Only an exception, such as cancellation, ends the loop.
        while (true) {
            target.update(source.next())
        }
    }
}
