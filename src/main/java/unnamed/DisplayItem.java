package unnamed;

/**
 * An item the map is asked to show (MapKeyListener.handleDisplayItems).
 */
public class DisplayItem {
}
