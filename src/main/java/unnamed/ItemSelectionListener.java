package unnamed;

/** A screen that takes the item picked in one of its lists (picker mode). */
public interface ItemSelectionListener {
    /** The item with the id was picked in the list of the source. */
    void onItemSelected(int source, long id);

    /** The item itself was picked. */
    default void onItemSelected(Object item) {
        // Only FileNode items carry an id; other items are ignored, and the source passed is
        // always 0.
        if (item instanceof FileNode) {
            onItemSelected(0, ((FileNode) item).id);
        }
    }
}
