package unnamed

/** A fling's velocity, x and y packed as float bits (high, low); reverse flips its direction. */
class VelocityEvent(@JvmField val packedVelocity: Long, @JvmField val reverse: Boolean)
