package unnamed;

/** The cached maps a screen lists, the status of the running job, and the running task. */
public final class CachedMapsRepository {
    public final StateList entries = new StateList();
    /**
     * Both start null, so readers see no job status and no running task until one is set.
     */
    public final MutableValue<CachedMapInfo> status = new MutableValue<>(null);
    public final MutableValue<LongRunningTask> currentTask = new MutableValue<>(null);

    /** Where the cached maps are stored, and the layers they are drawn from. */
    public CachedMapDatabase cachedMapDb;
    public LayerInfoProvider layerManager;
}
