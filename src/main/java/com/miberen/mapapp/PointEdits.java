package com.miberen.mapapp;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.util.UndoManager;

/**
 * Redraws the route point list and its length after an edit.
 */
final class PointEdits {
    private PointEdits() {
    }

    static void changed(NSP2PRoutePointListActivity activity) {
        activity.adapter.notifyDataSetChanged();
        // Every edit remeasures the route length.
        activity.startLoadTask();
    }

    /** Moves the point at from to to. */
    static UndoManager.Action move(NSP2PRoutePointListActivity activity, int from, int to) {
        return new UndoManager.Action() {
            public void execute() {
                // Removes first, so to counts in the shortened list: [A,B,C] with from 0, to 2
                // gives [B,C,A].
                activity.points.add(to, activity.points.remove(from));
                changed(activity);
            }

            public void undo() {
                // The mirror step: [B,C,A] goes back to [A,B,C].
                activity.points.add(from, activity.points.remove(to));
                changed(activity);
            }
        };
    }
}
