package com.miberen.mapapp.lists;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import unnamed.SelectableListAdapter;

/** The waypoint list screen: its list's adapter and the action mode of a selection. */
public class WaypointListActivity extends AppCompatActivity {
    /** Always 0. */
    public static final int CLASS_FLAGS = 0;

    public ActionMode actionMode;
    /**
     * Null until assigned from outside; getAdapter returns this same reference.
     */
    public SelectableListAdapter adapter;

    public SelectableListAdapter getAdapter() {
        return adapter;
    }
}
