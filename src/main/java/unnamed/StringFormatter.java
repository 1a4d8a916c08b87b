package unnamed;

import android.content.Context;

/** String concatenation as the app's compiled code calls it, and starting a screen. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** The parts one after the other ("null" for a null part). */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat3(Object... parts) {
        return concat(parts);
    }

    public static String concat4(Object... parts) {
        return concat(parts);
    }

    public static String concat5(Object... parts) {
        return concat(parts);
    }

    public static String concatAll(Object... parts) {
        return concat(parts);
    }

    public static String format(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String withPrefix(Object value, String prefix) {
        return concat(prefix, value);
    }

    /** A builder that holds before + value + after, for a message to be continued. */
    public static StringBuilder builderAround(int value, String before, String after) {
        return new StringBuilder(before).append(value).append(after);
    }

    public static StringBuilder beginMessage(int value, String before, String after) {
        return builderAround(value, before, after);
    }

    public static void launchActivity(Context ctx, Class<?> activityClass) {
        ActivityUtils.start(ctx, activityClass);
    }

    public static void startActivity(Context ctx, Class<?> activityClass) {
        ActivityUtils.start(ctx, activityClass);
    }
}
