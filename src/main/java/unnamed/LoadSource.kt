package unnamed

/** Makes the task that loads a request, or null when it can't be loaded. */
fun interface LoadSource {
    /**
     * Returning null means the request is not loaded at all.
     */
    fun createTask(request: LoadRequest): LoadJob?
}
