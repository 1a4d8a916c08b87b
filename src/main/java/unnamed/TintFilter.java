package unnamed;

/** A tint: colour and blend mode. */
public final class TintFilter {
    /**
     * Colour and mode are both fixed at construction.
     */
    public final long color;
    public final int blendMode;

    public TintFilter(long color, int blendMode) {
        this.color = color;
        this.blendMode = blendMode;
    }
}
