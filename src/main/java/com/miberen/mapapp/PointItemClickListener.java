package com.miberen.mapapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a point opens its context menu (rename, delete).
 */
class PointItemClickListener implements AdapterView.OnItemClickListener {
    private final NSP2PRoutePointListActivity activity;

    PointItemClickListener(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A plain tap opens the same context menu a long press would.
        parent.showContextMenuForChild(view);
    }
}
