package unnamed;

/** Places measured children. */
public class PlacementScope {
    /** Puts the child at the packed offset (x << 32) | y. */
    public static void placeAt(PlacementScope scope, PlacedItem item, long offset) {
        // x comes from the high 32 bits and y from the low 32, e.g. (3L << 32) | 5 gives 3 and 5.
        item.x = (int) (offset >> 32);
        item.y = (int) offset;
    }
}
