package com.miberen.mapapp.io

/** Told how many items a reader has read so far. */
interface DataProgressListener {
    /**
     * count is the running total since the reader started, not a step size.
     */
    fun onProgress(count: Int)
}
