package unnamed;

import android.util.Log;

/** Logs problems found while reading encoded messages. */
public final class ProtocolLogger {
    private ProtocolLogger() {
    }

    public static void log(String message) {
        // Warnings only, under the tag Protocol; nothing is thrown.
        Log.w("Protocol", message);
    }
}
