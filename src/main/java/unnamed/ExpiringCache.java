package unnamed;

/** A cache whose entries expire by the time of its clock. */
public final class ExpiringCache {
    public final CacheClock clock;

    /**
     * The clock is fixed for the cache's whole life.
     */
    public ExpiringCache(CacheClock clock) {
        this.clock = clock;
    }
}
