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
        return ((Waypoint) item).id;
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
