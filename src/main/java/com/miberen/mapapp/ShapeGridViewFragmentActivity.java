package com.miberen.mapapp;

import android.os.Bundle;

/**
 * Shows the 'shape grid' view as fragment.
 */
public final class ShapeGridViewFragmentActivity extends GridViewFragmentActivity {

    /**
     * @return The provider of the grid items.
     */
    @Override
    public GridItemProvider<unnamed.ShapeItem> createItemProvider() {
        return new ShapeGridItemProvider();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because window features must be set before any content is
        // added.
        prepareWindow();
        super.onCreate(savedInstanceState);
    }
}
