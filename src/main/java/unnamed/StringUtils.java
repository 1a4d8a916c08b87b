package unnamed;

/**
 * Kotlin's string helpers as the compiled code calls them; the int before the last argument is
 * Kotlin's default-arguments mask (6: startIndex and ignoreCase left at 0 and false).
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Index of the first needle in text, or -1. */
    public static int indexOf(CharSequence text, String needle, int defaultsMask) {
        return text.toString().indexOf(needle);
    }

    /** Index of the first ch in text from startIndex, or -1. */
    public static int indexOf(char ch, int startIndex, int defaultsMask, CharSequence text) {
        return text.toString().indexOf(ch, startIndex);
    }
}
