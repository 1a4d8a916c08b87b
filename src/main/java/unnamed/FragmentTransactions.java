/*
 * Small helpers for toString texts and hash folding. Each string method appends its parts in the
 * order its comment gives and returns the text, and combineHash adds one float's hash before
 * scaling.
 */
package unnamed;

/**
 * String building and hash folding for toString and hashCode methods.
 */
public final class FragmentTransactions {
    private FragmentTransactions() {
    }

    /** (hash + hash of value) * multiplier. */
    public static int combineHash(int hash, float value, int multiplier) {
        // With hash 1, value 0.0f (hash 0) and multiplier 31 the result is 31; large values
        // overflow and wrap as int arithmetic does.
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /** prefix followed by value. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String formatName(int value, String prefix) {
        return prefix + value;
    }

    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }

    /** prefix, first, middle, second, suffix. */
    public static String format(int first, int second, String prefix, String middle, String suffix) {
        // For (3, 4, "Size(", "x", ")") the result is "Size(3x4)".
        return prefix + first + middle + second + suffix;
    }

    public static void appendFields(StringBuilder sb, String label1, Object value1, String label2, Object value2) {
        sb.append(label1);
        sb.append(value1);
        sb.append(label2);
        sb.append(value2);
    }

    public static String appendAndClose(StringBuilder sb, Object value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /**
     * The boolean is appended as true or false, followed by the closing char.
     */
    public static String finishToString(StringBuilder sb, boolean value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
