package com.miberen.mapapp;

import android.app.Activity;
import android.content.Context;

/**
 * The program's screens that other screens open by role. The waypoint picker is the waypoint list
 * screen, which hands the picked points back under "wps".
 */
public final class AppServices {
    private static AppServices instance;

    /**
     * Synchronized, so concurrent first calls make only one instance. The context is not kept.
     */
    public static synchronized AppServices getInstance(Context context) {
        if (instance == null) {
            instance = new AppServices();
        }
        return instance;
    }

    public Class<? extends Activity> getWaypointPickerActivity() {
        // Callers read the picked waypoints from the result under "wps".
        return WaypointListFragmentActivity.class;
    }
}
