package unnamed

/** The platform side of text input: runs an input session for a request until it is cancelled. */
interface InputScope {
    class Request(
        @JvmField val textState: Any?,
        @JvmField val layoutState: Any?,
        @JvmField val imeOptions: Int,
        @JvmField val onImeAction: (Int) -> Unit,
        @JvmField val onInput: (Any?) -> Unit,
        @JvmField val contentReceiver: Any?,
        @JvmField val viewConfig: ViewConfig,
        @JvmField val onFocus: () -> Unit
    )

    /**
     * Returns Nothing: it suspends until cancelled and ends only by throwing, such as on
     * cancellation.
     */
    suspend fun startInput(request: Request): Nothing
}
