package com.miberen.mapapp.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while an activity does long work.
 */
public final class KeepScreenOn {
    public static final KeepScreenOn INSTANCE = new KeepScreenOn();

    private KeepScreenOn() {
    }

    /** Sets or clears the window's keep-screen-on flag. */
    public static void set(Activity activity, boolean on) {
        if (on) {
            // The flag holds only while this window is shown, so no wake lock has to be released.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Same as set.
     */
    public static void setEnabled(Activity activity, boolean on) {
        set(activity, on);
    }
}
