package unnamed;

import android.view.View;
import android.view.ViewGroup;

import kotlin.text.StringsKt;

/**
 * String helpers; most hand on to Kotlin's standard library.
 */
public final class Strings {
    private Strings() {
    }

    /** Drops each line's leading whitespace up to and including "|", and blank first and last lines. */
    public static String trimMargin(String text) {
        // For example, "  |a\n  |b" becomes "a\nb".
        return StringsKt.trimMargin(text, "|");
    }

    public static boolean textEquals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** prefix followed by value (value first in the argument list). */
    public static String concat(Object value, String prefix) {
        // This is Java string concatenation, so concat(3, "n=") is "n=3" and a null value gives
        // "n=null".
        return prefix + value;
    }

    public static View childAt(ViewGroup group, int index) {
        // Gives null for an index outside the children.
        return group.getChildAt(index);
    }
}
