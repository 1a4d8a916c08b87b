package unnamed;

/**
 * Where content sits in a box: horizontal and vertical biases from -1 (start/top) to 1
 * (end/bottom). Sizes and offsets are packed as (x << 32) | y.
 */
public class ContentAlignment {
    public final float horizontalBias;
    public final float verticalBias;

    public ContentAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    /** The offset of content of the given size in the given space; the start side flips for RTL. */
    public long align(long size, long space, LayoutDirection layoutDirection) {
        // Half the free space on each axis. For width 100 in 300, this is 100: bias -1 gives 0,
        // bias 0 gives 100 and bias 1 gives 200.
        float centerX = ((int) (space >> 32) - (int) (size >> 32)) / 2f;
        float centerY = ((int) space - (int) size) / 2f;
        // In RTL the horizontal bias is mirrored, so start stays on the reading side.
        float h = layoutDirection == LayoutDirection.Ltr ? horizontalBias : -horizontalBias;
        int x = Math.round(centerX * (1f + h));
        int y = Math.round(centerY * (1f + verticalBias));
        // y is masked to its low 32 bits so a negative offset doesn't spill sign bits into x.
        return (long) x << 32 | y & 0xFFFFFFFFL;
    }
}
