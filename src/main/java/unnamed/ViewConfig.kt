package unnamed

/** The platform's touch settings that a text field's input session needs. */
open class ViewConfig(
    @JvmField val longPressTimeoutMillis: Long = 400L,
    @JvmField val doubleTapTimeoutMillis: Long = 300L,
    @JvmField val touchSlop: Float = 8f
)
