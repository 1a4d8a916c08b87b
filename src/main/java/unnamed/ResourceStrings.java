/*
 * Static helpers over Context.getString: format fills the resource's placeholders from args, while
 * withSuffix and getPrefixed both append the suffix to the plain string.
 */
package unnamed;

import android.content.Context;

/**
 * Resource strings formatted or joined with other text.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String format(Context context, int resId, Object[] args) {
        return context.getString(resId, args);
    }

    public static String withSuffix(Context context, int resId, String suffix) {
        // A null suffix is appended as the text null.
        return context.getString(resId) + suffix;
    }

    public static String getPrefixed(Context context, int resId, String suffix) {
        return context.getString(resId) + suffix;
    }
}
