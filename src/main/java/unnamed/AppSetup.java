package unnamed;

import android.content.Context;

/** Keeps the application context for the route panel's work that outlives a screen. */
public final class AppSetup {
    /**
     * Stays null until init runs.
     */
    public static Context appContext;

    private AppSetup() {
    }

    public static void init(Context context) {
        // Stores the application context so the static field never holds an Activity.
        appContext = context.getApplicationContext();
    }
}
