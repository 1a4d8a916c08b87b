package unnamed;

/**
 * Why a load failed: the result a loader gives instead of its value (DispatchTask kind 6 turns it
 * into null).
 */
public enum LoadError {
    /**
     * Not thrown: it comes back as the load's result value.
     */
    ERR_UNKNOWN,
    ERR_NO_NETWORK_RETRY,
    ERR_NO_TILESERVER_URL_USING_FALLBACK
}
