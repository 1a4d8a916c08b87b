package unnamed;

/** Whether two items count as the same. */
public interface EquivalencePolicy {
    boolean areEquivalent(Object first, Object second);
}
