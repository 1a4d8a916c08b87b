package unnamed

/** Loads a result, suspending until it is there. */
fun interface ResultLoader {
    /**
     * Must be called from a coroutine. A null return is a valid result.
     */
    suspend fun load(): Any?
}
