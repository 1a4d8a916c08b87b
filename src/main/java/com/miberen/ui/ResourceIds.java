package com.miberen.ui;

import com.miberen.sovietmaps.free.R;

/**
 * Resources of the ui package's views.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Read from com.miberen.sovietmaps.free.R, not com.miberen.mapapp.R like the other id holders
     * here.
     */
    public static final int colorpalette_default = R.array.colorpalette_default;
}
