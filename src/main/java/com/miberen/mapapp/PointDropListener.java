package com.miberen.mapapp;

import com.miberen.mapapp.ui.DropListener;

/**
 * A point dragged to another place in the list moves there, as an undoable edit.
 */
class PointDropListener implements DropListener {
    private final NSP2PRoutePointListActivity activity;

    PointDropListener(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // Both indexes refer to the list before the move; the edit goes to the undo manager.
        activity.undoManager.push(PointEdits.move(activity, from, to));
    }
}
