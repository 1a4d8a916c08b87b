package unnamed;

import android.content.Context;

/**
 * App-wide settings of the bundled data.
 */
public final class AppSettings {
    private static AppSettings instance;

    /** Version of the bundled cities.db; raising it copies the asset again. */
    public final int cityDatabaseVersion = 1;

    public static synchronized AppSettings getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
}
