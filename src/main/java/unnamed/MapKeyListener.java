package unnamed;

/**
 * Hears the map's action codes and the items to show on the map.
 */
public interface MapKeyListener {
    /**
     * Takes one of the map's action codes.
     */
    void handleAction(int action);

    /**
     * Shows the items on the map.
     */
    void handleDisplayItems(DisplayItem[] items);
}
