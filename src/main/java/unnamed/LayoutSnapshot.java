package unnamed;

/** Laid-out text: its lines and each line's left and right edge. */
public class LayoutSnapshot {
    public final ParagraphLines lines;
    /**
     * Both arrays are indexed by line, are kept as given, and must cover every line.
     */
    public final float[] lineLefts;
    public final float[] lineRights;

    public LayoutSnapshot(ParagraphLines lines, float[] lineLefts, float[] lineRights) {
        this.lines = lines;
        this.lineLefts = lineLefts;
        this.lineRights = lineRights;
    }

    public float lineLeft(int line) {
        // Throws for a line outside the arrays.
        return lineLefts[line];
    }

    public float lineRight(int line) {
        return lineRights[line];
    }
}
