package unnamed;

import kotlin.text.StringsKt;

/**
 * Hash folding for hashCode methods, and collected XML text.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /** (hash + hash of value) * multiplier. */
    public static int mixFloat(int hash, float value, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /**
     * Unlike mixFloat, value comes first here. Example: mixInt(2, 3, 31) = (3 + 2) * 31 = 155;
     * overflow wraps.
     */
    public static int mixInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** The collected text without leading and trailing whitespace. */
    public static String toText(CharSequence text) {
        return StringsKt.trim(text).toString();
    }
}
