/*
 * Declares a map layer by passing a fixed name resource, a number, two identifiers and a key
 * string to TileMapLayer.
 */
package com.miberen.mapapp;

import com.miberen.sovietmaps.free.R;

import unnamed.TileMapLayer;

public final class GCC500MapLayer extends TileMapLayer {
    public GCC500MapLayer() {
        super(R.string.layername_ggc500, 14, "ggc500", "ggc500", "dc054d83-b2da-44c6-8516-9725ce674129");
    }
}
