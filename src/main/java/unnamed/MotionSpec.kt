package unnamed

/** How an animation runs: its length in milliseconds. */
open class MotionSpec(@JvmField val durationMillis: Long = 300L)
