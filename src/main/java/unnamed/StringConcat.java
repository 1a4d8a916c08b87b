/*
 * Joins values into strings. The five-argument forms hand on to StringFormatter.concat, and the
 * rest use Java's + on a prefix, value and suffix.
 */
package unnamed;

/**
 * String building.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /**
     * A null part shows as the text "null", as StringBuilder.append gives.
     */
    public static String concat(Object a, Object b, Object c, Object d, Object e) {
        return StringFormatter.concat(a, b, c, d, e);
    }

    /**
     * Gives the same result as concat.
     */
    public static String join(Object a, Object b, Object c, Object d, Object e) {
        return StringFormatter.concat(a, b, c, d, e);
    }

    /** prefix followed by value (value first in the argument list). */
    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    /** prefix, value, suffix. */
    public static String withSuffix(char suffix, String prefix, Object value) {
        // The suffix is added as a character, not a number: withSuffix(')', "(", 5) gives "(5)".
        return prefix + value + suffix;
    }
}
