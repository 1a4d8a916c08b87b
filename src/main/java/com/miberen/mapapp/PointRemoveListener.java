package com.miberen.mapapp;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.ui.RemoveListener;

/**
 * A point removed from the list is deleted from the route, as an undoable edit.
 */
class PointRemoveListener implements RemoveListener {
    private final NSP2PRoutePointListActivity activity;

    PointRemoveListener(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        // The point is passed, not its index; the action looks the index up when it runs.
        activity.undoManager.push(new RemovePointAction(activity, (AGeoPoint) activity.points.get(which)));
    }
}
