package de.miberen.tilemapview;

/**
 * Spherical Mercator tile arithmetic: tile numbers and tile corner coordinates per zoom level.
 * Tile numbers count from the north-west corner; the tile size does not change them.
 */
public final class GroundResolution {
    private GroundResolution() {
    }

    /** Longitude of the west edge of tile column x. */
    public static double tileToLon(int x, int zoom, int tileSize) {
        // Example: x 1 at zoom 1 gives 0; x equal to 2^zoom gives 180, the east edge.
        return x / (double) (1L << zoom) * 360.0 - 180.0;
    }

    /** Latitude of the north edge of tile row y. */
    public static double tileToLat(int y, int zoom, int tileSize) {
        // y 0 gives about 85.0511, the Mercator limit; y equal to 2^zoom gives its negative.
        double n = Math.PI - 2.0 * Math.PI * y / (1L << zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** Tile column (with fraction) of a longitude. */
    public static double lonToTile(double lon, int zoom, int tileSize) {
        // Not clamped: longitude 180 gives 2^zoom, one past the last column.
        return (lon + 180.0) / 360.0 * (1L << zoom);
    }

    /** Tile row (with fraction) of a latitude. */
    public static double latToTile(double lat, int zoom, int tileSize) {
        double phi = Math.toRadians(lat);
        // Infinite at ±90 degrees; beyond ±85.0511 the row falls outside 0..2^zoom.
        return (1.0 - Math.log(Math.tan(phi) + 1.0 / Math.cos(phi)) / Math.PI) / 2.0 * (1L << zoom);
    }
}
