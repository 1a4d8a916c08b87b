package com.miberen.mapapp

import android.content.Context
import unnamed.AppUtils
import java.io.File

/**
 * The cache root (the map data folder) and whether it can be written.
 */
object TileCachePaths {
    @JvmStatic
    fun cacheDir(context: Context): File = AppUtils.getCacheRoot(context)

    @JvmStatic
    fun isReady(context: Context): Boolean = AppUtils.canWriteDir(cacheDir(context))
}
