package unnamed;

/** Hears a photo picked for an item (the photo and its file, or an error), and filter changes. */
public interface ItemAction {
    /**
     * errorMessage carries the reason when picking the photo failed.
     */
    void onResult(DoublePair result, String errorMessage);

    void onFilterChanged();
}
