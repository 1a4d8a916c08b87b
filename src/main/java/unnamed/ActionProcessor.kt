package unnamed

/** Handles the user's actions one at a time (MultiTaskSuspendLambda kind 28). */
abstract class ActionProcessor {
    /**
     * Each call receives one event.
     */
    abstract suspend fun handle(event: ActionEvent)

    companion object {
        @JvmStatic
        suspend fun process(holder: ActionProcessor, event: ActionEvent) {
            holder.handle(event)
        }
    }
}
