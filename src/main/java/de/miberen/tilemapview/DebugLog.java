package de.miberen.tilemapview;

import android.util.Log;

/**
 * Logging of the tile map library.
 */
public final class DebugLog {
    private static final String TAG = "TileMapView";

    private DebugLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(Throwable t) {
        // Warning level, with the throwable's stack trace.
        Log.w(TAG, t);
    }

    public static void error(Throwable t) {
        // The message is empty; the throwable carries the details.
        Log.e(TAG, "", t);
    }
}
