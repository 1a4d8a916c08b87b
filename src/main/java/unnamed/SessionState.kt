package unnamed

/** What a composition session last knew of its recomposer's state (a snapshot of it). */
class SessionState {
    /**
     * Null until a snapshot of the recomposer's state has been stored.
     */
    var snapshot: Any? = null
}
