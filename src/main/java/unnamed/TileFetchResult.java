package unnamed;

/**
 * The answer to fetching one sample tile of a layer: the server's status code and message, the
 * address asked, and whether the body decoded as an image; or the error that stopped the fetch.
 * Without an address there is no status (-1).
 */
public final class TileFetchResult {
    public final int statusCode;
    public final String url;
    public final String message;
    /**
     * This is set apart from the status code, so it can be false even with a status of 200.
     */
    public final boolean isBitmap;
    public final Exception error;

    /**
     * Nothing was fetched: status -1, no address, no message and no error.
     */
    public TileFetchResult() {
        this(-1, null, null, false, null);
    }

    public TileFetchResult(int statusCode, String url, String message, boolean isBitmap) {
        this(statusCode, url, message, isBitmap, null);
    }

    /**
     * The fetch threw. The address is kept, the status stays -1 and isBitmap is false.
     */
    public TileFetchResult(String url, Exception error) {
        this(-1, url, null, false, error);
    }

    private TileFetchResult(int statusCode, String url, String message, boolean isBitmap, Exception error) {
        this.statusCode = statusCode;
        this.url = url;
        this.message = message;
        this.isBitmap = isBitmap;
        this.error = error;
    }
}
