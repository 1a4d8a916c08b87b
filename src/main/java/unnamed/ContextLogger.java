package unnamed;

import android.content.Context;
import android.util.Log;

/** Logs which source a new item came from (tag "ts": the tile service of a new layer). */
public final class ContextLogger {
    private ContextLogger() {
    }

    public static void log(Context context, String value, String tag) {
        // Nothing is logged for null; each line starts with the package name.
        if (value != null) {
            Log.i(tag, context.getPackageName() + ": " + value);
        }
    }
}
