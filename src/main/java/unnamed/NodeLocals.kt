package unnamed

/** Reads the value of a local where an element is placed. */
object NodeLocals {
    @JvmStatic
    fun currentValueOf(node: Any?, local: InputLocals.Local): Any? = local.current
}
