package unnamed;

import android.content.Context;

/**
 * App-wide settings of the bundled data.
 */
public final class AppSettings {
    private static AppSettings instance;

    /** Version of the bundled cities.db; raising it copies the asset again. */
    public final int cityDatabaseVersion = 1;

    /**
     * Synchronized so only one instance is ever made; the context is not used.
     */
    public static synchronized AppSettings getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * The paid features granted to this installation, one bit each (1 tiled online layers, 8 WMS
     * layers, 2048 MBTiles layers, 65536 shapes, ...). The free edition is granted none.
     */
    public static int features;

    /** Whether the feature bit counts: held by the caller's mask (flags) or granted in features. */
    public static boolean hasFeature(int flags, int feature) {
        return ((flags | features) & feature) != 0;
    }

    public static boolean hasFlag(int flags, int feature) {
        return hasFeature(flags, feature);
    }

    public static boolean isFlagSet(int flags, int feature) {
        return hasFeature(flags, feature);
    }
}
