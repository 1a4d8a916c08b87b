/*
 * Declares a map layer by passing a fixed name resource, a number, two identifiers and a key
 * string to TileMapLayer.
 */
package com.miberen.mapapp;

import com.miberen.sovietmaps.free.R;

import unnamed.TileMapLayer;

public final class GCC2000MapLayer extends TileMapLayer {
    public GCC2000MapLayer() {
        super(R.string.layername_ggc2000, 12, "ggc2000", "ggc2000", "b865dcfc-99b0-4a97-a238-59e371dafb6e");
    }
}
