package com.miberen.ui;

import com.miberen.mapapp.R;

/**
 * Ids of the shared widgets' views.
 */
public final class IdRes {
    private IdRes() {
    }

    /**
     * The three view ids take the R.id values of the same names.
     */
    public static final int zoomIn = R.id.zoomIn;
    public static final int zoomLevel = R.id.zoomLevel;
    public static final int zoomOut = R.id.zoomOut;
}
