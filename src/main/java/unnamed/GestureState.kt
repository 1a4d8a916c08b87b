package unnamed

/** A gesture in progress: the last event it took in. */
class GestureState {
    /**
     * A plain field for Java callers; null until the first event.
     */
    @JvmField
    var lastEvent: Any? = null
}
