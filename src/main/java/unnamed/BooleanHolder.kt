package unnamed

/** A boolean that a block can set for its caller. */
class BooleanHolder {
    /**
     * Exposed to Java as a plain field; starts false.
     */
    @JvmField
    var value: Boolean = false
}
