package unnamed;

/**
 * Reads one number of SVG path data. The result packs the index after the number (high 32 bits)
 * and the float's bits (low 32); the float is NaN when no number starts there.
 */
public final class PathNumberParser {
    private PathNumberParser() {
    }

    public static long parseNumber(int start, int end, String s) {
        int i = start;
        int begin = i;
        // begin stays before the sign, so the parsed text includes it.
        if (i < end && (s.charAt(i) == '-' || s.charAt(i) == '+')) {
            i++;
        }
        boolean digits = false;
        while (i < end && Character.isDigit(s.charAt(i))) {
            i++;
            digits = true;
        }
        // "1." and ".5" both parse. A lone "." or "-" reads no digits and gives NaN.
        if (i < end && s.charAt(i) == '.') {
            i++;
            while (i < end && Character.isDigit(s.charAt(i))) {
                i++;
                digits = true;
            }
        }
        // An 'e' with no digits after it is left unread: "2e" parses as 2 and stops at the 'e'.
        if (digits && i < end && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
            int e = i + 1;
            if (e < end && (s.charAt(e) == '-' || s.charAt(e) == '+')) {
                e++;
            }
            if (e < end && Character.isDigit(s.charAt(e))) {
                while (e < end && Character.isDigit(s.charAt(e))) {
                    e++;
                }
                i = e;
            }
        }
        float value = digits ? Float.parseFloat(s.substring(begin, i)) : Float.NaN;
        // separators after the number: white space and one comma
        while (i < end && (s.charAt(i) <= ' ' || s.charAt(i) == ',')) {
            i++;
        }
        // e.g. "1.5,2" from 0 gives i = 4 and bits 0x3FC00000, so 0x000000043FC00000. The mask
        // keeps a negative float's sign out of the index.
        return (long) i << 32 | Float.floatToRawIntBits(value) & 0xFFFFFFFFL;
    }
}
