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
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorControlActivated, value, true)
                || context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        }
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
            if (json.has(key) && !json.isNull(key)) {
                return json.optString(key);
            }
        }
        return null;
    }
}
