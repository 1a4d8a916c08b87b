package unnamed;

/**
 * Places a UiNode's content: turns positions into its local ones and tests them against its
 * bounds.
 */
public class Coordinator {
    public static final CoordinatorCompanion COMPANION = new CoordinatorCompanion();
    public static final HitTestStrategy SEMANTICS_SOURCE = new EventQueue((byte) 0);
    public long offset;
    public int width;
    public int height;
    public UiNode node;

    /** position and offset are packed float pairs (x in the high, y in the low 32 bits). */
    public long toLocalPosition(long position) {
        float x = Float.intBitsToFloat((int) (position >> 32)) - Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) position) - Float.intBitsToFloat((int) offset);
        // The mask stops y's int from sign-extending into the x half.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public void hitTest(HitTestStrategy strategy, long position, HitResults results, int pointerType, boolean isInLayer) {
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) position);
        // The bounds are half-open, so a point exactly at width or height is outside.
        boolean inside = x >= 0 && y >= 0 && x < width && y < height;
        // An out-of-bounds point still counts when the strategy intercepts it. Nothing is added
        // without a node.
        if ((inside || strategy.interceptOutOfBounds(results, node)) && node != null) {
            results.add(node);
        }
    }
}
