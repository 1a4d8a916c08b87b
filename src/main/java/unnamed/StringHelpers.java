package unnamed;

/**
 * String building, and the cast that can never succeed.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static void throwUnexpected(Object value) {
        // Always throws; a null value throws NullPointerException instead.
        throw new ClassCastException(value.getClass().getName());
    }

    /** prefix, value, suffix. */
    public static String surround(String prefix, String suffix, long value) {
        // For example, "[", "]" and 7 give "[7]".
        return prefix + value + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
