package com.miberen.ui;

import com.miberen.mapapp.R;

/**
 * Layouts of the shared widgets.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * Holds R.layout.zoomcontrols of the app's resources.
     */
    public static final int zoomcontrols = R.layout.zoomcontrols;
}
