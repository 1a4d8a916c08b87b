package unnamed;

/** Where fetched data came from. */
public enum DataSourceType {
    /**
     * NETWORK is the only value.
     */
    NETWORK
}
