/*
 * Removes one point from the route list and can put it back at the position it was taken from.
 */
package com.miberen.mapapp;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.util.UndoManager;

/**
 * Route point list edit: RemovePoint, undone by the reverse.
 */
class RemovePointAction implements UndoManager.Action {
    private final NSP2PRoutePointListActivity activity;
    private final AGeoPoint gp;
    /**
     * Set by execute, so undo puts the point back where it was.
     */
    private int index;

    RemovePointAction(NSP2PRoutePointListActivity activity, AGeoPoint gp) {
        this.activity = activity;
        this.gp = gp;
    }

    @Override
    public void execute() {
        // indexOf finds the first element equal to gp.
        index = activity.points.indexOf(gp); activity.points.remove(index);
        PointEdits.changed(activity);
    }

    @Override
    public void undo() {
        activity.points.add(index, gp);
        PointEdits.changed(activity);
    }
}
