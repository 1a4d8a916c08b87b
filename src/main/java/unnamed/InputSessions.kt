package unnamed

/** Starts a text field's input session on the platform side, with all it needs in one request. */
object InputSessions {
    /**
     * Only bundles the arguments into a Request, and like startInput it never returns normally.
     */
    @JvmStatic
    suspend fun runSession(
        scope: InputScope, textState: Any?, layoutState: Any?, imeOptions: Int,
        onImeAction: (Int) -> Unit, onInput: (Any?) -> Unit, contentReceiver: Any?,
        viewConfig: ViewConfig, onFocus: () -> Unit
    ): Nothing = scope.startInput(
        InputScope.Request(textState, layoutState, imeOptions, onImeAction, onInput, contentReceiver, viewConfig, onFocus)
    )
}
