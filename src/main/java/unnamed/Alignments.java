package unnamed;

/** The nine alignments of a box, by name, and whether a box hands its minimum size to its children. */
public final class Alignments {
    /**
     * Values are horizontal then vertical, from -1 (start or top) through 0 (center) to 1 (end or
     * bottom).
     */
    public static final FixedAlignment TopStart = new FixedAlignment(-1f, -1f);
    public static final FixedAlignment TopCenter = new FixedAlignment(0f, -1f);
    public static final FixedAlignment TopEnd = new FixedAlignment(1f, -1f);
    public static final FixedAlignment CenterStart = new FixedAlignment(-1f, 0f);
    public static final FixedAlignment Center = new FixedAlignment(0f, 0f);
    public static final FixedAlignment CenterEnd = new FixedAlignment(1f, 0f);
    public static final FixedAlignment BottomStart = new FixedAlignment(-1f, 1f);
    public static final FixedAlignment BottomCenter = new FixedAlignment(0f, 1f);
    public static final FixedAlignment BottomEnd = new FixedAlignment(1f, 1f);
    /**
     * Lowercase alias: center and Center are the same object.
     */
    public static final FixedAlignment center = Center;

    /** Boxes leave their children their own minimum size. */
    public static final boolean StartBias = false;

    private Alignments() {
    }
}
