package unnamed;

/** A rectangle in whole pixels. */
public final class PixelBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
