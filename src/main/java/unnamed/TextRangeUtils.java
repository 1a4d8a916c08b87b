package unnamed;

/** A text range packed in one long: start in the high 32 bits, end in the low 32 bits. */
public final class TextRangeUtils {
    public static long create(int start, int end) {
        // Masking end stops a negative end from overwriting start: create(1, 3) is
        // 0x0000000100000003.
        return ((long) start << 32) | (end & 0xffffffffL);
    }
}
