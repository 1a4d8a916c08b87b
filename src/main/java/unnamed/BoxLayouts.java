package unnamed;

/** Measure policies of boxes. */
public final class BoxLayouts {
    private BoxLayouts() {
    }

    /** The box policy for the alignment, shared for the nine fixed alignments. */
    public static MeasurePolicy measurePolicy(ContentAlignment alignment, boolean propagateMinConstraints, Composer composer, int changed) {
        return ContentColors.overrideFor(alignment, propagateMinConstraints);
    }
}
