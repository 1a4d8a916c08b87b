/*
 * Declares a map layer by passing a fixed name resource, a number, two identifiers and a key
 * string to TileMapLayer.
 */
package com.miberen.mapapp;

import com.miberen.sovietmaps.free.R;

import unnamed.TileMapLayer;

public final class GCC1000MapLayer extends TileMapLayer {
    public GCC1000MapLayer() {
        super(R.string.layername_ggc1000, 13, "ggc1000", "ggc1000", "f3d7bce3-25d6-45b0-a743-2c15a8093ac9");
    }
}
