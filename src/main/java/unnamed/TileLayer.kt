package unnamed

/** A layer that shows the latest value of a stream collected into it (ValueCollector kind 1). */
open class TileLayer {
    /**
     * This is null until a first value is collected.
     */
    @JvmField
    var value: Any? = null
}
