package unnamed;

import kotlin.text.CharsKt;

/**
 * Character checks.
 */
public final class AdsProvider {
    private AdsProvider() {
    }

    /** c equals expected (ignoring case when asked). */
    public static boolean startsWithChar(char c, char expected, boolean ignoreCase) {
        return CharsKt.equals(c, expected, ignoreCase);
    }

    /** The radix must lie in 2..36. */
    public static int checkRadix(int radix) {
        // Throws IllegalArgumentException outside 2..36; otherwise returns the radix.
        return CharsKt.checkRadix(radix);
    }
}
