package unnamed;

/** A fragment the map hands itself to once it is shown, with the id of the item it shows (-1 none). */
public interface MapAwareFragment {
    /**
     * Called once the map is shown; itemId is -1 when it shows no item.
     */
    void attachToMap(AbstractMapActivity activity, long itemId);
}
