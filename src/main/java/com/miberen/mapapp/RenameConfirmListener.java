package com.miberen.mapapp;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Save in the rename dialog: the selected point takes the entered name.
 */
class RenameConfirmListener implements DialogInterface.OnClickListener {
    private final NSP2PRoutePointListActivity activity;
    private final EditText input;

    RenameConfirmListener(NSP2PRoutePointListActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is taken as typed; the point is the one selected when Save is pressed.
        activity.renamePoint(activity.selectedPoint, input.getText().toString());
    }
}
