/*
 * Configures the tile cache superclass with fixed values: the byte table decoded through
 * decodeBase64, two labels, a ".jpg" extension and the numbers 13 and 256. It also overrides the
 * buffer size to return 32 × 1024 = 32768.
 */
package com.miberen.sovietmaps;

import de.miberen.tilemapview.TileCacheInfo;

public class MiberenSMMTileCacheInfo extends TileCacheInfo {

    private static final byte[] encodedBytes = new byte[]{97, 72, 82, 48, 99, 68, 111, 118, 76, 50, 49,
            104, 99, 72, 77, 121, 76, 109, 70, 48, 98, 71, 57, 110, 97, 88, 77, 117, 89, 50, 57,
            116, 76, 50, 78, 110, 97, 83, 49, 105, 97, 87, 52, 118, 100, 71, 108, 115, 90, 87, 78,
            104, 89, 50, 104, 108, 76, 84, 73, 117, 77, 84, 69, 118, 100, 71, 108, 115, 90, 87, 78,
            104, 89, 50, 104, 108, 10, 76, 110, 66, 53, 76, 122, 69, 117, 77, 67, 52, 119, 76, 51,
            82, 118, 99, 71, 57, 116, 89, 88, 66, 119, 90, 88, 74, 102, 90, 50, 49, 108, 99, 109,
            77, 118, 10};

    public MiberenSMMTileCacheInfo() {
        // The byte table is decoded again at each construction rather than once for the class.
        super(decodeBase64(encodedBytes), "Soviet Military Maps", "AtlTopoRus", ".jpg", 13, 256);
    }

    @Override
    public int getBufferSize() {
        return 32 * 1024;
    }
}
