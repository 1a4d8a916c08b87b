package de.miberen.tilemapview.util;

import de.miberen.tilemapview.GroundResolution;

/**
 * Bounding boxes of map tiles for WMS requests in EPSG:4326.
 */
public final class BBoxUtil {
    private BBoxUtil() {
    }

    /**
     * The tile's extent as WMS 1.1.1 BBOX text in degrees: "west,south,east,north".
     */
    public static String tileToBBox(int x, int y, int zoom) {
        // 256 does not change the result; row y + 1 is the south edge. Zoom 0 tile 0,0 gives -180,
        // about -85.05, 180, about 85.05.
        return GroundResolution.tileToLon(x, zoom, 256) + "," + GroundResolution.tileToLat(y + 1, zoom, 256) + ","
                + GroundResolution.tileToLon(x + 1, zoom, 256) + "," + GroundResolution.tileToLat(y, zoom, 256);
    }
}
