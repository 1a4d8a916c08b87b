package com.miberen.mapapp

import android.app.Application
import android.content.Context

/**
 * Hands out the initializer a screen runs on its first start.
 */
class InitProvider private constructor() {
    fun createInitializer(app: Application) = AppInitializer()

    companion object {
        // One instance for the process; get returns it whatever context is passed.
        private val instance = InitProvider()

        @JvmStatic
        fun get(context: Context) = instance
    }
}
