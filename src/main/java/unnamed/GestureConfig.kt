package unnamed

/** What counts as a gesture for a [PointerScope] (its slop and timeouts). */
interface GestureConfig
