package unnamed;

/**
 * Names a tile for a tile server: the prefix (base URL), the tile's name in the server's scheme,
 * then the suffix.
 */
public abstract class NameScheme implements TileSource {
    public final Object prefix;
    public final Object suffix;

    /**
     * The fields are typed Object, but they only ever hold the Strings passed here.
     */
    protected NameScheme(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /** Characters per zoom level in the tile name; 0 where the name is not a per-level code. */
    public int getCodeLength() {
        return 0;
    }

    public abstract String format(int level, long tx, long ty);

    public abstract String getProviderName();

    @Override
    public String getTileUrl(long x, long y, int zoom) {
        // The map asks for (x, y, zoom), but format takes the level first.
        return format(zoom, x, y);
    }
}
