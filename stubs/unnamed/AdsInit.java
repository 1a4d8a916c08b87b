// Stand-in for the Google ads SDK's one-time set-up and its flag names (the SDK is not in this
// build).
package unnamed;

import android.content.Context;

public final class AdsInit {
    public static final String backgroundLoadFlag = "query_info_background_thread";

    private AdsInit() {
    }

    /**
     * This does nothing, whereas the ads SDK starts its set-up here.
     */
    public static void initialize(Context context) {
    }
}
