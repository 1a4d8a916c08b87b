package unnamed;

/** An item with an int value, sorted by it. */
public class IntHolder {
    /**
     * Mutable, so a holder's place in a sorted order can change.
     */
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
