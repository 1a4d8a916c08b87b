package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app-wide night mode, kept by AppCompat: 1 day, 2 night, -1 follow the system.
 */
public final class NightModeHelper {
    private NightModeHelper() {
    }

    public static void setDefaultNightMode(int mode) {
        // This applies to every activity of the process, not just one.
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
