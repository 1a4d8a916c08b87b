/*
 * Gives Kotlin's null-aware equality, int and long comparison, blank checks, splitting and the
 * lateinit failure under the names the callers use. Each alias hands on to one base method, and
 * every throw method ends by throwing rather than returning.
 */
package unnamed;

import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import kotlin.text.StringsKt;

/** Kotlin's null-safe checks and string helpers under the names the app's Java code calls. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** Equality that holds for two nulls, as Kotlin's {@code ==}. */
    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal. A null and a non-null are not equal, whichever side the null is on.
        // Otherwise first.equals decides.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean matches(Object first, Object second) {
        return areEqual(first, second);
    }

    public static int compareInt(int first, int second) {
        // Gives a negative, zero or positive result as first is less than, equal to or greater
        // than second. Compare avoids the overflow that subtraction gives, for example with
        // MIN_VALUE against 1.
        return Integer.compare(first, second);
    }

    public static int compareLong(long first, long second) {
        return Long.compare(first, second);
    }

    public static boolean isBlank(CharSequence text) {
        // Null counts as blank, as does empty or all-whitespace text.
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** The parts of the text between the delimiters, empty parts included. */
    public static List<String> split(CharSequence text, char[] delimiters) {
        // Uses ignoreCase false and limit 0, meaning no limit, so "a,,b" split on ',' gives a, an
        // empty part, and b.
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        // UninitializedPropertyAccessException is unchecked, so callers need no throws clause. For
        // "map" the message reads: lateinit property map has not been initialized.
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitializedProperty(String propertyName) {
        // Alias of throwUninitialized, as are all the methods below. checkInitialized also throws
        // every time, with no check first.
        throwUninitialized(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void lateinitError(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void checkInitialized(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void fail(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void throwMissing(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void throwMissingView(String propertyName) {
        throwUninitialized(propertyName);
    }
}
