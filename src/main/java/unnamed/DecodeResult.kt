package unnamed

/** A decoded image, and whether it was decoded at a reduced size. */
class DecodeResult(val image: Any, val isSampled: Boolean)
