package unnamed

/** One tile load: its source makes the task, its key tells loads apart. */
abstract class LoadRequest(@JvmField val source: LoadSource, @JvmField val key: Any) {
    /** The place the tile is loaded from, or null while there is none. */
    abstract fun resolve(): Any?
}
