package unnamed;

/** Takes a loaded detail. */
public interface DetailTarget {
    /**
     * detail is whatever DataSource.loadDetail returned, passed on unchanged.
     */
    void onDetailLoaded(Object detail);
}
