package unnamed;

/**
 * Tile grid arithmetic.
 */
public final class TileMath {
    private TileMath() {
    }

    /** The four tiles one zoom level down: top left, top right, bottom left, bottom right. */
    public static void childCoords(long x, long y, int zoom, TileCoord[] out) {
        for (int i = 0; i < 4; i++) {
            out[i].x = 2 * x + i % 2;
            out[i].y = 2 * y + i / 2;
            out[i].zoom = zoom + 1;
        }
    }
}
