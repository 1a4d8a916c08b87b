package unnamed;

/** A packed offset (x and y float bits). */
public final class OffsetBox {
    public final long packed;

    public OffsetBox(long packed) {
        // Kept exactly as given, with no check, so NaN or infinite coordinates are stored too.
        this.packed = packed;
    }
}
