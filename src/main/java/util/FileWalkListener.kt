package util

/** Told how far a walk over a folder has got; cancel stops the walk at the next file. */
interface FileWalkListener {
    fun onProgress(idx: Int, overAllNumFiles: Int)

    /**
     * Only marks the listener; deleteDir stops before its next entry.
     */
    fun cancel() {
        FileWalker.cancel(this)
    }
}
