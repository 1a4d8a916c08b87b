package unnamed;

/** The lines of laid-out text: which line holds an offset, and each line's top and bottom. */
public class ParagraphLines {
    public final int[] lineEnds;
    public final float[] lineTops;
    public final float[] lineBottoms;

    public ParagraphLines(int[] lineEnds, float[] lineTops, float[] lineBottoms) {
        this.lineEnds = lineEnds;
        this.lineTops = lineTops;
        this.lineBottoms = lineBottoms;
    }

    /**
     * The first line whose end lies past the offset holds it. An offset at or past the last end
     * maps to the last line, and with no lines the result is 0.
     */
    public int lineForOffset(int offset) {
        for (int i = 0; i < lineEnds.length; i++) {
            if (offset < lineEnds[i]) {
                return i;
            }
        }
        return Math.max(0, lineEnds.length - 1);
    }

    public float lineTop(int line) {
        return lineTops[line];
    }

    public float lineBottom(int line) {
        return lineBottoms[line];
    }
}
