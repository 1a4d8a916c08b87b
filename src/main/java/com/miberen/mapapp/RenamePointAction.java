/*
 * Sets a point's "label" extra and can restore the value it replaced.
 */
package com.miberen.mapapp;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.util.UndoManager;

/**
 * Route point list edit: RenamePoint, undone by the reverse.
 */
class RenamePointAction implements UndoManager.Action {
    private final NSP2PRoutePointListActivity activity;
    private final AGeoPoint gp;
    private final String name;
    private String old;

    RenamePointAction(NSP2PRoutePointListActivity activity, AGeoPoint gp, String name) {
        this.activity = activity;
        this.gp = gp;
        this.name = name;
    }

    @Override
    public void execute() {
        // The previous label is read at execute time, so undo restores whatever the label was just
        // before this edit.
        old = gp.getExtra("label"); gp.putExtra("label", name);
        PointEdits.changed(activity);
    }

    @Override
    public void undo() {
        // A point that had no label gets its "rp.pos" value as its label.
        gp.putExtra("label", old != null ? old : String.valueOf(gp.getExtra("rp.pos")));
        PointEdits.changed(activity);
    }
}
