package unnamed;

/** A side given in pixels. */
public final class PixelDimension extends Dimension {
    public final int px;

    public PixelDimension(int px) {
        this.px = px;
    }
}
