package unnamed;

import android.content.Context;

/** Gets the app-wide state ready (the specifics, which answer the feature flags) before a screen reads the flags. */
public final class ChaCha203 {
    private ChaCha203() {
    }

    public static void initialize(Context context) {
        // The result is unused; the call is made for loading the specifics.
        AppUtils.getSpecifics(context);
    }
}
