/*
 * Declares a map layer by passing a fixed name resource, a number, two identifiers and a key
 * string to TileMapLayer.
 */
package com.miberen.mapapp;

import com.miberen.sovietmaps.free.R;

import unnamed.TileMapLayer;

public final class GGCAllMapLayer extends TileMapLayer {
    public GGCAllMapLayer() {
        super(R.string.layername_ggc_all, 15, "ggcAll", "ggc_all", "02d0fba9-37aa-4abb-9948-c436b820020e");
    }
}
