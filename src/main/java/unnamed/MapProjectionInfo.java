package unnamed;

/**
 * Maps degrees to the tile grid: a projection gives the point in pixels of the 256 px world at
 * zoom 0, the grid cell follows from zoom and tile size.
 */
public abstract class MapProjectionInfo {

    public abstract CornerPoint toProjected(double lon, double lat, CornerPoint out);

    public final CellRange projectedToTileCell(double x, double y, int zoom, int tileSize, CellRange out, boolean clamp) {
        long n = 1L << zoom;
        double scale = (double) n * 256 / tileSize;
        out.x = (long) Math.floor(x / 256 * scale);
        out.y = (long) Math.floor(y / 256 * scale);
        if (clamp) {
            long max = (long) Math.ceil(scale) - 1;
            out.x = Math.max(0, Math.min(max, out.x));
            out.y = Math.max(0, Math.min(max, out.y));
        }
        return out;
    }

    public final CellRange toTileCell(double lon, double lat, int zoom, int tileSize, CellRange out, boolean clamp) {
        CornerPoint p = toProjected(lon, lat, new CornerPoint());
        return projectedToTileCell(p.x, p.y, zoom, tileSize, out, clamp);
    }
}
