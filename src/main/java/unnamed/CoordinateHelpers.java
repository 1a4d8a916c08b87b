package unnamed;

/** Layout coordinate helpers. */
public final class CoordinateHelpers {
    private CoordinateHelpers() {
    }

    /** The layout's top left in root coordinates, packed. */
    public static long positionInRoot(LayoutCoords coords) {
        // Both root coordinates go into one long; unpack them with the same helper.
        return TextUtils2.packFloats(coords.rootX, coords.rootY);
    }
}
