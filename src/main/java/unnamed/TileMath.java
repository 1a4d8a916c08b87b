package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Tile grid arithmetic; an instance of kind 9 gives the key of a stored waypoint, its id.
 */
public final class TileMath implements Function1<Object, Object> {
    public final byte kind;

    public TileMath(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        // The cast applies to every kind, so the item must be a Waypoint.
        return ((Waypoint) item).id;
    }

    /** The four tiles one zoom level down: top left, top right, bottom left, bottom right. */
    public static void childCoords(long x, long y, int zoom, TileCoord[] out) {
        for (int i = 0; i < 4; i++) {
            // For example, the children of (3, 5) are (6, 10), (7, 10), (6, 11) and (7, 11). i % 2
            // picks the column and i / 2 the row.
            out[i].x = 2 * x + i % 2;
            out[i].y = 2 * y + i / 2;
            out[i].zoom = zoom + 1;
        }
    }

    /** The row of tile y counted from the bottom (TMS, as MBTiles stores it). */
    public static long tmsRow(int zoom, long y) {
        // For example, at zoom 2 (4 rows), y 0 becomes 3 and y 3 becomes 0.
        return (1L << zoom) - 1 - y;
    }

    /** The longitude of the west edge of tile column x. */
    public static double tileXToLongitude(int zoom, int tileSize, long x) {
        return de.miberen.tilemapview.GroundResolution.tileToLon((int) x, zoom, tileSize);
    }

    /** The latitude of the north edge of tile row y (rows counted from the top). */
    public static double tileYToLatitude(int zoom, int tileSize, long y) {
        return de.miberen.tilemapview.GroundResolution.tileToLat((int) y, zoom, tileSize);
    }
}
