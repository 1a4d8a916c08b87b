package unnamed;

/**
 * A map projection over a square tile pyramid: the extent in projected units, the tile grid at
 * each zoom level and the conversions between degrees, projected units, world pixels and tiles.
 */
public abstract class MapProjectionInfo {
    /**
     * Equator length of the WGS84 ellipsoid: 2π × 6,378,137 m, about 40,075,017 m.
     */
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;

    public abstract int getProjectionId();

    public abstract TileMatrixSetBounds getProjectedBounds();

    /** Projected x and y of a longitude and latitude. */
    public abstract void project(double lon, double lat, CornerPoint out);

    /** Longitude (x) and latitude (y) of projected coordinates. */
    public abstract void unproject(double x, double y, CornerPoint out);

    private static double worldSize(int zoom, int tileSize) {
        // Pixels across the whole world: 256 × 2^3 = 2048 at zoom 3. Shifting 1L keeps zoom 31 and
        // up from overflowing an int.
        return (double) tileSize * (1L << zoom);
    }

    public final void lonLatToPixel(double lon, double lat, int zoom, int tileSize, CornerPoint out) {
        project(lon, lat, out);
        TileMatrixSetBounds b = getProjectedBounds();
        double size = worldSize(zoom, tileSize);
        out.x = (out.x - b.minX) / (b.maxX - b.minX) * size;
        // Pixel y grows downward while projected y grows upward, hence maxY minus y.
        out.y = (b.maxY - out.y) / (b.maxY - b.minY) * size;
    }

    public final void pixelToProjected(double px, double py, int zoom, int tileSize, CornerPoint out) {
        TileMatrixSetBounds b = getProjectedBounds();
        double size = worldSize(zoom, tileSize);
        out.x = b.minX + px / size * (b.maxX - b.minX);
        out.y = b.maxY - py / size * (b.maxY - b.minY);
    }

    public final void pixelToLonLat(double px, double py, int zoom, int tileSize, CornerPoint out) {
        pixelToProjected(px, py, zoom, tileSize, out);
        unproject(out.x, out.y, out);
    }

    public final void projectedToLonLat(double x, double y, CornerPoint out, boolean unused) {
        unproject(x, y, out);
    }

    /** The tile holding projected x/y, kept inside the tile grid. */
    public final void projectedToTileIndex(double x, double y, int zoom, int tileSize, CellRange out, boolean unused) {
        TileMatrixSetBounds b = getProjectedBounds();
        long tiles = 1L << zoom;
        long col = (long) Math.floor((x - b.minX) / (b.maxX - b.minX) * tiles);
        long row = (long) Math.floor((b.maxY - y) / (b.maxY - b.minY) * tiles);
        // A point on or past an edge lands in the first or last tile: x at maxX gives col = tiles,
        // kept to tiles − 1.
        out.x = Math.max(0, Math.min(tiles - 1, col));
        out.y = Math.max(0, Math.min(tiles - 1, row));
    }

    public final void lonLatToTileIndex(double lon, double lat, int zoom, int tileSize, CellRange out, boolean unused) {
        CornerPoint p = new CornerPoint();
        project(lon, lat, p);
        projectedToTileIndex(p.x, p.y, zoom, tileSize, out, unused);
    }

    public static void pixelToTileIndex(MapProjectionInfo projection, double px, double py, int zoom, int tileSize, CellRange out) {
        // floor rather than a cast, so a negative pixel gives tile −1, not 0; the result is not
        // clamped.
        out.x = (long) Math.floor(px / tileSize);
        out.y = (long) Math.floor(py / tileSize);
    }

    /** Ground metres per screen pixel at a latitude, zoom level and display scale. */
    public final double getMetersPerPixel(double lat, int zoom, float scale, int tileSize) {
        // cos(lat) shortens the equator to the parallel: at zoom 0, latitude 0, 256 px tiles and
        // scale 1, about 156,543 m per pixel.
        return Math.cos(Math.toRadians(lat)) * EARTH_CIRCUMFERENCE / worldSize(zoom, tileSize) / scale;
    }

    /** The longitude (x) and latitude (y) of the top left corner of tile (x, y). */
    public final void tileCorner(long x, long y, int zoom, CornerPoint out) {
        // A tile size of 1 makes tile indices count as pixels, giving the tile's corner.
        pixelToLonLat(x, y, zoom, 1, out);
    }
}
