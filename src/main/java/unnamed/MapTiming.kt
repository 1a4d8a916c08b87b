package unnamed

/** Timing of map moves. */
object MapTiming {
    /** Wait before a new position is set, so the map has finished its current layout (ms). */
    const val UPDATE_DELAY = 100L
}
