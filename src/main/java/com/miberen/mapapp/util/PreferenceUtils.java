package com.miberen.mapapp.util;

import android.content.Context;

/**
 * Preference defaults; PrefsUtil does the work.
 */
public final class PreferenceUtils {
    public static final PreferenceUtils INSTANCE = new PreferenceUtils();

    private PreferenceUtils() {
    }

    /** Writes the defaults of a preference screen's xml into the default preferences. */
    public void setDefaultValues(Context context, int xmlResId, boolean readAgain) {
        // Passes straight on to PrefsUtil. With readAgain false, defaults that were already
        // written once are not written again.
        PrefsUtil.setDefaultValues(context, xmlResId, readAgain);
    }
}
