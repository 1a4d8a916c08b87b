package unnamed

/** Decodes one image source into a [DecodeResult]. */
interface ImageDecoder {
    /**
     * Called from a coroutine; may suspend while the source is read.
     */
    suspend fun decode(): DecodeResult
}
