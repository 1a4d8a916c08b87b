package unnamed;

/**
 * Hears actions on the items with the given ids, and the item picked from a list.
 */
public interface WaypointListener {
    /**
     * ids may be empty: the picker sends an empty array when nothing was checked.
     */
    void onAction(int action, long... ids);

    void onItemSelected(long id);
}
