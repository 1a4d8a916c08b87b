package unnamed;

/**
 * The kind of stored objects a change notice is about.
 */
public enum ObjectType {
    /**
     * Reordering these constants changes their ordinal() values and their compareTo order.
     */
    WAYPOINT,
    TRACK,
    ROUTE
}
