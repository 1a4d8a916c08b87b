/*
 * Places content of a packed size inside a packed space. The horizontal offset follows a bias from
 * left to right, and the vertical offset is always zero, which is the top edge. The layout
 * direction is never read, so the bias is not mirrored.
 */
package unnamed;

public final class AbsoluteHorizontalAlignment implements Aligner {

    /**
     * @param horizontalBias -1f is left, 0f is center, and 1f is right.
     */
    public AbsoluteHorizontalAlignment(float horizontalBias) {
        this.horizontalBias = horizontalBias;
    }

    /**
     * The bias along the horizontal axis. -1f is left, 0f is center, and 1f is right.
     */
    public final float horizontalBias;


    @Override
    public long align(long size, long space, LayoutDirectionType layoutDirection) {
        // Both longs pack the width in the high 32 bits and the height in the low 32 bits, and
        // each half is subtracted separately to give the free room on each axis.
        long centerToTopLeft = ((long) ((int) (space >> 32) - (int) (size >> 32)) << 32)
                | (((int) (space & 0xFFFFFFFFL) - (int) (size & 0xFFFFFFFFL)) & 0xFFFFFFFFL);

        int x = (int) (centerToTopLeft >> 32);
        int y = (int) (centerToTopLeft & 0xFFFFFFFFL);

        // Example: a space width of 100 and a size width of 40 give free room 60 and centerX 30,
        // so bias -1, 0 and 1 yield x 0, 30 and 60.
        float centerX = x / 2f;
        float centerY = y / 2f;

        // The vertical bias is fixed at -1 (top)
        int xPosition = Math.round((1f + horizontalBias) * centerX);
        int yPosition = Math.round(0f * centerY);

        return ((long) xPosition << 32) | (yPosition & 0xFFFFFFFFL);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof AbsoluteHorizontalAlignment)) {
            return false;
        }

        AbsoluteHorizontalAlignment otherAsAbsoluteBiasAlignment = (AbsoluteHorizontalAlignment) other;

        if (Float.compare(horizontalBias, otherAsAbsoluteBiasAlignment.horizontalBias) != 0) {
            return false;
        }
        return Float.compare(-1f, -1f) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(horizontalBias);
        return (result * 31) + Float.hashCode(-1f);
    }

    @Override
    public String toString() {
        return "BiasAbsoluteAlignment(horizontalBias=" + horizontalBias + ", verticalBias=" + -1f + ')';
    }
}
