/*
 * Declares a map layer by passing a fixed name resource, a number, two identifiers and a key
 * string to TileMapLayer.
 */
package com.miberen.mapapp;

import com.miberen.sovietmaps.free.R;

import unnamed.TileMapLayer;

public final class GCC250MapLayer extends TileMapLayer {
    public GCC250MapLayer() {
        super(R.string.layername_ggc250, 15, "ggc250", "ggc250", "e3cff61d-ada4-425b-abbc-30f812216896");
    }
}
