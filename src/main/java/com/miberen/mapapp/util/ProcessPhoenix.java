package com.miberen.mapapp.util;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app: starts its launcher in a new task and ends the current process.
 */
public final class ProcessPhoenix {
    private ProcessPhoenix() {
    }

    public static void restart(Context ctx) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(intent);
        }
        Process.killProcess(Process.myPid());
    }
}
