package unnamed;

import android.util.Log;

/** Reports layout states that should not happen, without stopping. */
public final class LayoutChecks {
    private LayoutChecks() {
    }

    public static void reportError(String message) {
        // Logs under the tag "Layout" at error level and never throws.
        Log.e("Layout", message);
    }
}
