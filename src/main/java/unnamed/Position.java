package unnamed;

/** An item's index, sorted by it. */
public class Position {
    /**
     * index is mutable. Changing it after a sort leaves that order stale.
     */
    public int index;

    public Position(int index) {
        this.index = index;
    }
}
