package unnamed;

/** The status of the map cache's running job. */
public final class MapCacheRepository {
    /**
     * Null until a job reports its status.
     */
    public final MutableValue<CachedMapInfo> status = new MutableValue<>(null);
}
