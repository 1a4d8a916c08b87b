package unnamed

/** What a scan of a track file found; loadedAt stamps when it was read, for the info cache. */
open class TrackFileInfo {
    @JvmField
    var loadedAt: Long = 0L
}
