package unnamed

/** The option keys of an image load and their defaults. */
object LoaderKeys {
    /**
     * Options are found by name alone. A name that is mapped to null yields null, not the default.
     */
    class Key<T>(val name: String, val default: T)

    /** How often an animated image repeats (-1: for ever). */
    @JvmField
    val REPEAT_COUNT = Key("repeat_count", -1)

    /** Run when the animation starts. */
    @JvmField
    val ON_START = Key<(() -> Any?)?>("on_start", null)

    /** Run when the animation ends. */
    @JvmField
    val ON_END = Key<(() -> Any?)?>("on_end", null)
}
