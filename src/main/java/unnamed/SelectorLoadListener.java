package unnamed;

/** Told when a selector has loaded its items. */
public interface SelectorLoadListener {
    /**
     * Gets the selector that finished, so one listener can serve several selectors.
     */
    void onLoaded(TrackSelector selector);
}
