package unnamed;

/**
 * An online tile source offered for a new layer: its name, URL (and suffix), zoom range, image
 * format, URL scheme (0 zxy, 1 google, 2 bing, 3 zyx), cache folder, terms of use and a place to
 * test it at.
 */
public final class TileSourceConfig {
    public String name;
    public String description;
    /**
     * Tiles are 256 px unless the source sets another size.
     */
    public int tileSize = 256;
    public String hint;
    public String subdomains;
    public String url;
    public String urlSuffix;
    public String localCacheName;
    public int minZoom;
    public int maxZoom;
    public String imageFormat;
    public String termsOfUseHref;
    public int urlScheme;
    public GeoPoint2 testLocation;

    /** "lat,lon" (a text that doesn't parse leaves no test location). */
    public void setTestLocation(String text) {
        // For example, " 47.5, 8.2" gives 47.5 and 8.2. Spaces are trimmed, and parts after the
        // second are ignored.
        String[] parts = text.split(",");
        try {
            testLocation = new GeoPoint2(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            testLocation = null;
        }
    }
}
