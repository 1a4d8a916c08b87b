/*
 * Static entry points that each pass the activity and flag straight to KeepScreenOn.set; the four
 * methods differ only in name, so any of them switches the same screen-on state on or off.
 */
package com.miberen.mapapp.util;

import android.app.Activity;

/**
 * Keeps the screen on while storage work runs; KeepScreenOn does the work.
 */
public final class StorageUtil {
    private StorageUtil() {
    }

    public static void setKeepScreenOn(Activity activity, boolean on) {
        KeepScreenOn.set(activity, on);
    }

    public static void setBusy(Activity activity, boolean on) {
        KeepScreenOn.set(activity, on);
    }

    public static void setActive(Activity activity, boolean on) {
        KeepScreenOn.set(activity, on);
    }

    public static void setAccess(Activity activity, boolean on) {
        KeepScreenOn.set(activity, on);
    }
}
