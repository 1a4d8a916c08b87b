package de.miberen.tilemapview.layers;

import de.miberen.tilemapview.GroundResolution;

import java.util.Locale;

/**
 * A WMS layer drawn as tiles: each map tile is one GetMap request whose BBOX is the tile's extent
 * in the layer's SRS (degrees for EPSG:4326, metres for the Mercator codes).
 */
public class TileOverlay {
    public static final String DEFAULT_SRS = "EPSG:4326";
    public static final String DEFAULT_PROJECTION = "EPSG:900913";

    /** Versions by the code the constructors take (1-based). */
    private static final String[] VERSIONS = {"1.0.0", "1.1.0", "1.1.1", "1.3.0"};
    /**
     * π times the 6378137 m radius: half the Mercator world width, the easting of the 180°
     * meridian.
     */
    private static final double HALF_WORLD_METERS = 20037508.342789244;

    public final String baseUrl;
    public final int version;
    public final String layers;
    public final String srs;
    public final String styles;
    public final String exceptions;
    public final boolean transparent;

    public TileOverlay(String baseUrl, String layers, String srs) {
        // Version code 3 selects "1.1.1"; no styles or exceptions, transparent.
        this(baseUrl, 3, layers, srs, null, null, true);
    }

    public TileOverlay(String baseUrl, int version, String layers, String srs, String styles, String exceptions, boolean transparent) {
        this.baseUrl = baseUrl;
        this.version = version;
        this.layers = layers;
        this.srs = srs;
        this.styles = styles;
        this.exceptions = exceptions;
        this.transparent = transparent;
    }

    public String getTileUrl(int col, int row, int zoom, int width, int height) {
        StringBuilder sb = new StringBuilder(baseUrl);
        // version must be 1..4 or the lookup throws; baseUrl must already end so a parameter can
        // follow, as with '?' or '&'.
        sb.append("SERVICE=WMS&REQUEST=GetMap&VERSION=").append(VERSIONS[version - 1])
                .append("&LAYERS=").append(layers)
                .append("&STYLES=").append(styles != null ? styles : "")
                .append("&SRS=").append(srs)
                .append("&FORMAT=image/png&TRANSPARENT=").append(transparent ? "TRUE" : "FALSE");
        if (exceptions != null) {
            sb.append("&EXCEPTIONS=").append(exceptions);
        }
        sb.append("&WIDTH=").append(width).append("&HEIGHT=").append(height).append("&BBOX=");
        // Only exactly "EPSG:4326" gets degrees; every other SRS gets Mercator metres.
        if (DEFAULT_SRS.equals(srs)) {
            // Order west,south,east,north; row + 1 is the south edge because rows grow southwards.
            sb.append(GroundResolution.tileToLon(col, zoom, width)).append(',')
                    .append(GroundResolution.tileToLat(row + 1, zoom, width)).append(',')
                    .append(GroundResolution.tileToLon(col + 1, zoom, width)).append(',')
                    .append(GroundResolution.tileToLat(row, zoom, width));
        } else {
            // Example zoom 1, col 0, row 0: size 20037508.34, BBOX
            // -20037508.34,0.00,0.00,20037508.34.
            double size = 2 * HALF_WORLD_METERS / (1L << zoom);
            double minX = -HALF_WORLD_METERS + col * size;
            double maxY = HALF_WORLD_METERS - row * size;
            // Locale.ROOT keeps the decimal point a dot whatever the device locale.
            sb.append(String.format(Locale.ROOT, "%.2f,%.2f,%.2f,%.2f", minX, maxY - size, minX + size, maxY));
        }
        return sb.toString();
    }
}
