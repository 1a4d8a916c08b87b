/*
 * An undoable edit that appends one point to the route point list screen's points and removes it
 * again, calling PointEdits after each change.
 */
package com.miberen.mapapp;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.util.UndoManager;

/**
 * Route point list edit: AddRoutePoint, undone by the reverse.
 */
class AddRoutePointAction implements UndoManager.Action {
    private final NSP2PRoutePointListActivity activity;
    private final AGeoPoint gp;
    

    AddRoutePointAction(NSP2PRoutePointListActivity activity, AGeoPoint gp) {
        this.activity = activity;
        this.gp = gp;
    }

    @Override
    public void execute() {
        activity.points.add(gp);
        PointEdits.changed(activity);
    }

    @Override
    public void undo() {
        // remove(Object) takes out the first element equal to the point, not an element at a
        // position.
        activity.points.remove(gp);
        PointEdits.changed(activity);
    }
}
