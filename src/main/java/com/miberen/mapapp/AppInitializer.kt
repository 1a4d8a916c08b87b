package com.miberen.mapapp

import android.app.Application

/**
 * Gets the program ready before a screen that opens from outside uses its data: the cache root
 * must exist and be writable.
 */
class AppInitializer {
    enum class Status { OK, FALLBACK, ERROR }

    class Result(val status: Status)

    interface Callback {
        fun onResult(result: Result)
    }

    fun start(app: Application, callback: Callback) {
        val dir = TileCachePaths.cacheDir(app)
        // The result of mkdirs is not used; isReady alone decides the status.
        dir.mkdirs()
        // The callback runs on the caller's thread before start returns.
        callback.onResult(Result(if (TileCachePaths.isReady(app)) Status.OK else Status.ERROR))
    }
}
