package util;

import android.app.Activity;

/**
 * The location helper a screen keeps for its own activity.
 */
public final class LocationHelper {
    public final Activity activity;

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }
}
