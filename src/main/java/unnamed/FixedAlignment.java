package unnamed;

/** One of the nine alignments of a box (corners, edge centres, centre). */
public final class FixedAlignment extends ContentAlignment {
    /**
     * The biases go to ContentAlignment unchanged, and nothing here checks them.
     */
    public FixedAlignment(float horizontalBias, float verticalBias) {
        super(horizontalBias, verticalBias);
    }
}
