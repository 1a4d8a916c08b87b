package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * The grid step directions in their order, and the battery settings screen.
 */
public final class DirectionTable {
    /**
     * values() returns a new array on each call, so it is taken once here.
     */
    public static final Direction[] DIRECTIONS = Direction.values();

    private DirectionTable() {
    }

    /** Opens the system's battery optimisation settings. */
    public static void openBatterySettings(Activity activity) {
        // Opens the system's list of apps, not a prompt for this app alone.
        activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }
}
