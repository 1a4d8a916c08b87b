package unnamed;

/** Tells whether two list items stand for the same item. */
public interface ItemEquivalence {
    /**
     * Asks whether two items stand for the same item, not whether their contents are equal.
     */
    boolean isSame(Object first, Object second);
}
