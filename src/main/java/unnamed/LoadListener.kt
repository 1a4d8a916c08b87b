package unnamed

/** Told when a tile load has finished, with what it loaded (null when it failed). */
fun interface LoadListener {
    /**
     * result is null when the load failed, so check it before use.
     */
    fun onLoaded(request: LoadRequest, result: Any?)
}
