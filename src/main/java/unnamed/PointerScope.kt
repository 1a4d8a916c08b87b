package unnamed

/** The pointer input of a view: waits for the next gesture event, as the config and the gesture so far tell. */
interface PointerScope {
    /**
     * Suspends until the next event, so it must be called from a coroutine.
     */
    suspend fun awaitEvent(config: GestureConfig, state: GestureState): Any?
}
