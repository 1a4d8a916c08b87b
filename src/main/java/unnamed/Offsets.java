package unnamed;

/** Packed offset arithmetic (x and y float bits). */
public final class Offsets {
    private Offsets() {
    }

    public static long plus(long a, long b) {
        return TextUtils2.packFloats(Float.intBitsToFloat((int) (a >> 32)) + Float.intBitsToFloat((int) (b >> 32)),
                Float.intBitsToFloat((int) a) + Float.intBitsToFloat((int) b));
    }
}
