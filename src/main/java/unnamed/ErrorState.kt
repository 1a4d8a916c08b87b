package unnamed

/** A file could not be read or parsed. */
class ErrorState(val message: String)
