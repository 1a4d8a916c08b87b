package unnamed;

/** Holds the javascript engine of the calls made through it. */
public interface JsEngineHolder {
    /**
     * Releases the engine held for the calls made through this holder.
     */
    void shutdown();
}
