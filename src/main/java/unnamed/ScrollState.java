package unnamed;

/**
 * A scratch holder, by kind: 16 the nine values of a matrix; 15 a text report built from headers
 * and lines.
 */
public final class ScrollState {
    public final Object values;
    public final Object content;

    public ScrollState(byte kind) {
        // Kind 15 gets only the builder, every other kind only the matrix, so addHeader or addLine
        // on a matrix holder throws NullPointerException.
        this.values = kind == 15 ? null : new float[9];
        this.content = kind == 15 ? new StringBuilder() : null;
    }

    /** Appends a header line; the level gives the number of leading '#'. */
    public final void addHeader(int level, String text) {
        StringBuilder sb = (StringBuilder) content;
        // Level 0 writes no '#'; level 2 with "Time" appends "## Time\n".
        for (int i = 0; i < level; i++) {
            sb.append('#');
        }
        sb.append(' ').append(text).append('\n');
    }

    public final void addLine(String text) {
        ((StringBuilder) content).append(text).append('\n');
    }
}
