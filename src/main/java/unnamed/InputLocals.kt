package unnamed

/** Values a text input element reads from where it is placed, each with its default. */
object InputLocals {
    /**
     * Mutable: replacing current changes what later readers get.
     */
    class Local(@JvmField var current: Any?)

    /**
     * Holds a fresh ViewConfig until another value is placed.
     */
    @JvmField
    val viewConfiguration = Local(ViewConfig())
}
