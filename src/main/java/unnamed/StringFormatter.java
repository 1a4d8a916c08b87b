package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * String building, hash folding and activity starts shared by many classes.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** The parts joined with nothing between them. */
    public static String concat(Object... parts) {
        // A null part appends "null", and no parts give an empty string.
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat3(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    public static String concat4(Object a, Object b, Object c, Object d) {
        return concat(a, b, c, d);
    }

    public static String concat5(Object a, Object b, Object c, Object d, Object e) {
        return concat(a, b, c, d, e);
    }

    public static String concatAll(Object... parts) {
        return concat(parts);
    }

    public static String format(Object prefix, Object value, Object suffix) {
        return concat(prefix, value, suffix);
    }

    /** prefix followed by value. */
    public static String join(String prefix, Object value) {
        // A null value appends as "null".
        return prefix + value;
    }

    /** prefix followed by value (value first in the argument list). */
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    /** A builder holding prefix, value and suffix, for the caller to go on with. */
    public static StringBuilder beginMessage(int value, String prefix, String suffix) {
        return builderAround(value, prefix, suffix);
    }

    public static StringBuilder builderAround(int value, String prefix, String suffix) {
        // A null prefix throws NullPointerException from the StringBuilder constructor.
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    /** Logs a warning "message value" under tag. */
    public static void logWarning(int value, String message, String tag) {
        // No space is added, so message "size=" with value 3 logs "size=3".
        Log.w(tag, message + value);
    }

    public static void logWithValue(int value, String message, String tag) {
        Log.w(tag, message + value);
    }

    /** The cast of value that can never succeed. */
    public static void fail(Object value) {
        // Always throws; a null value throws NullPointerException instead.
        throw new ClassCastException(value.getClass().getName());
    }

    // Hash folding: (hash + hash of value) * multiplier, the step of a 31-multiplier hashCode.

    public static int mixLong(int hash, int multiplier, long value) {
        // For example, hash 1, multiplier 31 and value 2 give (1 + 2) * 31 = 93; an overflow wraps
        // silently.
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int hashLong(int hash, int multiplier, long value) {
        return mixLong(hash, multiplier, value);
    }

    public static int mixBoolean(int hash, int multiplier, boolean value) {
        // Boolean.hashCode is 1231 for true and 1237 for false.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int mixString(int hash, int multiplier, String value) {
        // Null counts as 0, as in Objects.hashCode.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashWith(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineHash(int hash, int multiplier, Object value) {
        return hashWith(hash, multiplier, value);
    }

    /**
     * value comes first here, unlike in hashWith, but the result is the same.
     */
    public static int mixObject(Object value, int hash, int multiplier) {
        return hashWith(hash, multiplier, value);
    }

    public static int mixHash(Object value, int hash, int multiplier) {
        return hashWith(hash, multiplier, value);
    }

    /** Opens the given activity class from context. */
    public static void launchActivity(Context context, Class<?> activityClass) {
        // No intent flags are added, so the context is expected to be an activity.
        context.startActivity(new Intent(context, activityClass));
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        launchActivity(context, activityClass);
    }
}
