package unnamed;

/** A shared table of the 256 byte values. */
public final class SharedBytes {
    public static final byte[] VALUES = new byte[256];

    static {
        for (int i = 0; i < 256; i++) {
            // Entry i holds i as a byte, so entry 200 holds -56.
            VALUES[i] = (byte) i;
        }
    }

    private SharedBytes() {
    }
}
