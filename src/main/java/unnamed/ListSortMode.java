package unnamed;

/** How an item list is sorted: by category, or by distance from the last known position. */
public enum ListSortMode {
    /**
     * ByDistance depends on a last known position; Categorized does not.
     */
    Categorized, ByDistance
}
