package unnamed;

/**
 * Where a timestamp search ended: type 0 found the position, -1 the target lies before, -2 after,
 * -3 no timestamp in the range.
 */
public final class SearchResult {
    /**
     * One shared instance for type -3, with no timestamp and position -1.
     */
    public static final SearchResult NO_RESULT = new SearchResult(-3, -9223372036854775807L, -1L);

    public final int type;
    public final long timestamp;
    public final long position;

    public SearchResult(int type, long timestamp, long position) {
        this.type = type;
        this.timestamp = timestamp;
        this.position = position;
    }
}
