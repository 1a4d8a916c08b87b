package de.miberen.tilemapview.util;

import java.util.Locale;

/**
 * Bounding boxes of map tiles.
 */
public final class BBoxUtil {

    private BBoxUtil() {
    }

    /**
     * The bounds in degrees of the mercator tile x/y at the zoom level, as a WMS BBOX value in
     * EPSG:4326: "west,south,east,north".
     */
    public static String tileToBBox(int x, int y, int zoom) {
        double n = 1 << zoom;
        double west = x / n * 360.0 - 180.0;
        double east = (x + 1) / n * 360.0 - 180.0;
        double north = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / n))));
        double south = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y + 1) / n))));
        return String.format(Locale.US, "%f,%f,%f,%f", west, south, east, north);
    }
}
