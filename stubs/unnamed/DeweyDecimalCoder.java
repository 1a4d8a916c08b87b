// Stand-in for the Google ads SDK's log helper (the SDK is not in this build).
package unnamed;

import android.util.Log;

public final class DeweyDecimalCoder {
    private static final String TAG = "Ads";

    private DeweyDecimalCoder() {
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
