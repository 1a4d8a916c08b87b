package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String helpers; each hands on to Kotlin's standard library.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** Splits text at each of the delimiters. */
    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * The last index of c in text at or before startIndex (case sensitive); bit 2 of defaultsMask
     * searches from the end instead (Kotlin's default).
     */
    public static int lastIndexOf(char c, int startIndex, int defaultsMask, CharSequence text) {
        int start = (defaultsMask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex;
        return StringsKt.lastIndexOf(text, c, start, false);
    }
}
