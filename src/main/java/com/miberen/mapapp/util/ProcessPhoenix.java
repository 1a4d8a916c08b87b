package com.miberen.mapapp.util;

import android.content.Context;
import android.content.Intent;

/**
 * Restarts the program: starts its launcher in a new task and ends this process, so that
 * replaced databases and settings are read anew.
 */
public final class ProcessPhoenix {
    private ProcessPhoenix() {
    }

    public static void triggerRebirth(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the launcher. CLEAR_TASK drops the old
            // task so the launcher starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // The process ends even when no launch intent exists. The start request is sent before the
        // exit.
        Runtime.getRuntime().exit(0);
    }
}
