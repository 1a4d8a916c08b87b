package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions as the app's Java code calls them. Where a call passes a mask (the
 * last int before or after the text), its bits 2 and 4 mean "start index left out" and
 * "ignore case left out", as in Kotlin's compiled default arguments.
 */
public final class StringUtils {
    /**
     * When this bit is set, the caller left startIndex out and the search starts at its default.
     */
    private static final int START_DEFAULT = 2;
    /**
     * When this bit is set, ignoreCase was left out, so case counts.
     */
    private static final int IGNORE_CASE_DEFAULT = 4;

    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        // Null counts as blank, so null, "" and "  " all give true.
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimEnd(CharSequence text) {
        return StringsKt.trimEnd(text);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static List<String> lines(CharSequence text) {
        return StringsKt.lines(text);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        // Keeps empty parts and has no limit (0): "a,,b" split on ',' gives "a", "" and "b".
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean startsWith(CharSequence text, CharSequence prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(CharSequence text, CharSequence suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean endsWith(CharSequence text, char suffix) {
        // An empty text never ends with a character.
        return text.length() > 0 && text.charAt(text.length() - 1) == suffix;
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    /** Index of the character in the text from the start index (0 when the mask leaves it out). */
    public static int indexOf(char c, int startIndex, int mask, CharSequence text) {
        // For example, mask 2 searches from 0 whatever startIndex holds, while mask 0 uses
        // startIndex.
        return StringsKt.indexOf(text, c, (mask & START_DEFAULT) != 0 ? 0 : startIndex, false);
    }

    public static int indexOfChar(char c, int startIndex, int mask, CharSequence text) {
        return indexOf(c, startIndex, mask, text);
    }

    public static int indexOf(CharSequence text, String other, int mask) {
        // mask is ignored here: the search always starts at 0 and is case sensitive.
        return StringsKt.indexOf(text, other, 0, false);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        // ignoreCase counts only when bit 4 is clear; mask 6 means a search from 0 that is case
        // sensitive.
        return StringsKt.indexOf(text, other, (mask & START_DEFAULT) != 0 ? 0 : startIndex,
                (mask & IGNORE_CASE_DEFAULT) == 0 && ignoreCase);
    }

    public static int indexOfText(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(text, other, startIndex, ignoreCase, mask);
    }

    /** Last index of the character, searching back from the start index (the end when left out). */
    public static int lastIndexOf(char c, int startIndex, int mask, CharSequence text) {
        // With bit 2, the backward search starts at the last character; on empty text that index
        // is -1 and nothing is found.
        return StringsKt.lastIndexOf(text, c, (mask & START_DEFAULT) != 0 ? text.length() - 1 : startIndex, false);
    }

    public static int lastIndexOfChar(char c, int startIndex, int mask, CharSequence text) {
        return lastIndexOf(c, startIndex, mask, text);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void fail(String propertyName) {
        // Never returns normally; it always throws UninitializedPropertyAccessException.
        StringUtils2.throwUninitialized(propertyName);
    }
}
