package com.miberen.mapapp;

import android.content.DialogInterface;

/**
 * Save in the unsaved-changes dialog: stores the route, which then closes the screen.
 */
class SaveAndExitListener implements DialogInterface.OnClickListener {
    private final NSP2PRoutePointListActivity activity;

    SaveAndExitListener(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing is left to the save, once the route is stored.
        activity.saveRoute();
    }
}
