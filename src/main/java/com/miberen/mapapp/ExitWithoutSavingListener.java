package com.miberen.mapapp;

import android.content.DialogInterface;

/**
 * Exit in the unsaved-changes dialog: closes the screen and drops the edits.
 */
class ExitWithoutSavingListener implements DialogInterface.OnClickListener {
    private final NSP2PRoutePointListActivity activity;

    ExitWithoutSavingListener(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The screen closes and nothing is saved, so the edits to the point list are lost.
        activity.finish();
    }
}
