package unnamed

/**
 * What a scan of a folder found (files and bytes); loadedAt stamps when it was read, for the info
 * cache.
 */
open class TrackFileInfo {
    /**
     * Stays 0 until a scan fills it; the counts also start at 0.
     */
    @JvmField
    var loadedAt: Long = 0L
    @JvmField
    var fileCount = 0
    @JvmField
    var totalBytes = 0L
}
