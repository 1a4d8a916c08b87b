package unnamed;

import android.content.Context;
import android.util.TypedValue;

import org.json.JSONObject;

/**
 * Theme colours and text helpers.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The theme's colour for activated controls (colorControlActivated, the accent by default). */
    public static int getColorControl(Context context) {
        TypedValue value = new TypedValue();
        // colorControlActivated is tried first, and colorAccent only when the theme lacks it.
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorControlActivated, value, true)
                || context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            // A resource reference is resolved through getColor, while a literal colour is already
            // in data.
            return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        }
        // 0, which is transparent, when the theme defines neither attribute.
        return 0;
    }

    /** The parts as text, joined with nothing between them. */
    public static String concat(Object... parts) {
        return StringFormatter.concat(parts);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The value of the first of the keys that the object holds, or null when it holds none. */
    public static String firstOf(JSONObject json, String... keys) {
        for (String key : keys) {
            // Keys holding JSON null are skipped, so a later key can still supply the value.
            if (json.has(key) && !json.isNull(key)) {
                return json.optString(key);
            }
        }
        return null;
    }

    /** The trace token the current thread runs in, or null. */
    private static final ThreadLocal<TraceToken> currentToken = new ThreadLocal<>();

    public static TraceToken current() {
        return currentToken.get();
    }

    /** Makes the token current and returns the one it replaces. */
    public static TraceToken enter(TraceToken token) {
        // Returning the replaced token lets nested enters be undone in reverse order through
        // restore.
        TraceToken previous = currentToken.get();
        currentToken.set(token);
        return previous;
    }

    /** Puts back the token that enter replaced. */
    public static void restore(TraceToken token, TraceToken previous, UnaryFunction observer) {
        currentToken.set(previous);
    }
}
