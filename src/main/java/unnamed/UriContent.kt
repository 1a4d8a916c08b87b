package unnamed

/** The text of a picked file, read whole. */
class UriContent(val text: String)
