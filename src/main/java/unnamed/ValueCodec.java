package unnamed;

/** Compares packed values bit for bit. */
public final class ValueCodec {
    private ValueCodec() {
    }

    public static boolean bitsEqual(long a, long b) {
        // Plain equality of the packed longs, so any bit difference counts.
        return a == b;
    }
}
