/*
 * Groups several undoable edits into one, so a whole waypoint pick is done and undone as a single
 * step.
 */
package com.miberen.mapapp;

import com.miberen.mapapp.util.UndoManager;

import java.util.ArrayList;

/**
 * The points of one waypoint pick, added and undone together.
 */
class ImportWaypointsAction implements UndoManager.Action {
    private final NSP2PRoutePointListActivity activity;
    private final ArrayList<UndoManager.Action> actions = new ArrayList<>();

    ImportWaypointsAction(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
    }

    void add(UndoManager.Action action) {
        actions.add(action);
    }

    boolean isEmpty() {
        return actions.isEmpty();
    }

    @Override
    public void execute() {
        for (UndoManager.Action a : actions) {
            a.execute();
        }
    }

    @Override
    public void undo() {
        // Undo walks backwards, so each edit is reverted on the state it left behind, starting
        // with the last added point.
        for (int i = actions.size() - 1; i >= 0; i--) {
            actions.get(i).undo();
        }
    }
}
