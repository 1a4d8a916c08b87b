package unnamed

import android.content.Context

/** Starts the app's outside SDKs. */
interface AppInitializer {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun initSdk(context: Context)
}
