package unnamed;

import android.content.Context;

import kotlin.text.StringsKt;

/**
 * String building and resource text.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** The parts joined with nothing between them. */
    public static String concat(Object... parts) {
        return StringFormatter.concat(parts);
    }

    /** The string resource formatted with the arguments. */
    public static String format(Context context, int resId, Object... args) {
        // args fill the format placeholders of the resource in order.
        return context.getString(resId, args);
    }

    public static CharSequence getText(Context context, int resId) {
        // Keeps the resource's styling spans, which getString would drop.
        return context.getText(resId);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
