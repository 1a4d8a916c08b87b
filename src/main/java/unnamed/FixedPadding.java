package unnamed;

/** Padding of fixed sizes (dp) on the four sides. */
public final class FixedPadding extends ContentPadding {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    /**
     * The values are kept as given in dp; nothing here converts them to pixels.
     */
    public FixedPadding(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
