// Stand-in for the app's decoder of its encoded API keys. The project's rules allow no working
// decoder of the code's hidden strings, so decoding always fails and callers take their
// no-key path.
package com.miberen.mapapp

object KeyDecoder {
    class KeyDecodeException(msg: String) : Exception(msg)

    @Throws(KeyDecodeException::class)
    fun decode(encoded: String, salt: String): String? = throw KeyDecodeException("no key decoder")
}
