package unnamed

import java.io.IOException

/** An HTTP response whose status code was not accepted. */
class HttpStatusException(message: String) : IOException(message)
