package unnamed;

/** A layout's place on screen: attached or not, and its offset in the root (px). */
public class LayoutCoords {
    /**
     * New coordinates count as attached until cleared.
     */
    public boolean attached = true;
    public float rootX;
    public float rootY;

    public boolean isAttached() {
        return attached;
    }

    /** The packed point of another layout's coordinates in this layout's coordinates. */
    public long localPositionOf(LayoutCoords source, long point) {
        // The point packs x in the high 32 bits and y in the low 32 bits, both as float bits.
        // Example: point (5, 7) in a source at root (10, 0), seen from root (4, 2), gives (11, 5).
        float x = Float.intBitsToFloat((int) (point >> 32)) + source.rootX - rootX;
        float y = Float.intBitsToFloat((int) point) + source.rootY - rootY;
        return TextUtils2.packFloats(x, y);
    }
}
