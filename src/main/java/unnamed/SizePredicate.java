package unnamed;

/** Tests a size. */
public interface SizePredicate {
    /**
     * Whether the spec counts as large is left to each implementation.
     */
    boolean isLarge(SizeSpec spec);
}
