package unnamed

/** Hands out the next update of a position stream, suspending until there is one. */
fun interface UpdateSource {
    /**
     * The returned update may be null, and it is passed on as is.
     */
    suspend fun next(): Any?
}
