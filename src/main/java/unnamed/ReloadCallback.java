package unnamed;

/** Told when a list's items have been loaded again. */
public interface ReloadCallback {
    /**
     * No items are passed, only the news that the reload finished.
     */
    void onReloaded();
}
