package unnamed

/**
 * Moves between the panes of a list-detail screen; navigateBack goes back by the named behaviour
 * (for example "PopUntilScaffoldValueChange": until the shown panes change).
 */
interface PaneNavigator {
    /**
     * A suspend function, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun navigateBack(behavior: String): Boolean
}
