package unnamed

/** What the startup found about the cache directory. */
enum class CacheStatus {
    Ok,
    WarningLowMemory,
    /**
     * The only error state: the cache directory cannot be written.
     */
    ErrorCacheDirNotWritable,
}
