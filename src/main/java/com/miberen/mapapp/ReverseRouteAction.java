package com.miberen.mapapp;

import com.miberen.mapapp.util.UndoManager;

import java.util.Collections;

/**
 * Reverses the order of the route points; undone by reversing again.
 */
class ReverseRouteAction implements UndoManager.Action {
    private final NSP2PRoutePointListActivity activity;

    ReverseRouteAction(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Collections.reverse(activity.points);
        PointEdits.changed(activity);
    }

    @Override
    public void undo() {
        // Reversing twice restores the order, so undo repeats execute.
        execute();
    }
}
