/*
 * Builds static lookup tables for hexadecimal text once, when the class loads. HEX_LOWER_PAIRS
 * maps each byte value to its two lowercase hex digit characters packed into one int.
 * HEX_DECODE_LONG maps a character code to its hex digit value and accepts either letter case.
 */
package unnamed;

public abstract class HexTables {
    private static final String HEX_LOWER_TABLE = "0123456789abcdef";
    private static final String HEX_UPPER_TABLE = "0123456789ABCDEF";
    /**
     * Indexed by byte value 0 to 255; the high char sits in bits 8 to 15 and the low char in bits
     * 0 to 7.
     */
    public static final int[] HEX_LOWER_PAIRS;
    public static final long[] HEX_DECODE_LONG;

    static {
        int[] pairs = new int[256];

        for(int i = 0; i < 256; ++i) {
            // The high nibble picks the first digit and the low nibble the second, so 171 (0xab)
            // gives 'a' << 8 | 'b'.
            pairs[i] = HEX_LOWER_TABLE.charAt(i >> 4) << 8 | HEX_LOWER_TABLE.charAt(i & 15);
        }
        HEX_LOWER_PAIRS = pairs;

        int[] pairs2 = new int[256];

        for(int i = 0; i < 256; ++i) {
            pairs2[i] = HEX_UPPER_TABLE.charAt(i >> 4) << 8 | HEX_UPPER_TABLE.charAt(i & 15);
        }

        int[] decode = new int[256];
        for(int i = 0; i < 256; ++i) {
            decode[i] = -1;
        }
        int i = 0;

        for(int length = HEX_LOWER_TABLE.length(); i < length; ++i) {
            decode[HEX_LOWER_TABLE.charAt(i)] = i;
        }

        i = 0;

        for(int length = HEX_UPPER_TABLE.length(); i < length; ++i) {
            decode[HEX_UPPER_TABLE.charAt(i)] = i;
        }

        long[] decodeLong = new long[256];
        for(int i2 = 0; i2 < 256; ++i2) {
            // Every code that is not a hex digit stays -1, and the array has 256 slots, so callers
            // must keep indexes below 256.
            decodeLong[i2] = -1L;
        }
        int i2 = 0;

        for(int length = HEX_LOWER_TABLE.length(); i2 < length; ++i2) {
            decodeLong[HEX_LOWER_TABLE.charAt(i2)] = i2;
        }

        i2 = 0;

        for(int length = HEX_UPPER_TABLE.length(); i2 < length; ++i2) {
            // Upper-case letters get the same values as lower-case ones, so 'F' and 'f' both give
            // 15; the digit entries are rewritten with equal values.
            decodeLong[HEX_UPPER_TABLE.charAt(i2)] = i2;
        }
        HEX_DECODE_LONG = decodeLong;
    }

}
