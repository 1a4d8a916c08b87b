package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Looks up the height at a position from the altitude service set in the settings. */
object RefSystemLookup {
    /**
     * The service's address is the setting "source_url.elevation", asked by DownloadDialogs.loadAltitude
     * (?lat=..&lon=..); its JSON reply goes to onResult, any failure (also no address) to onError,
     * both on the main thread.
     */
    @JvmStatic
    fun lookup(activity: Activity, lat: Double, lon: Double, onResult: JsonResultListener, onError: (Exception?) -> Unit) {
        // Read on the calling thread. A missing source is thrown on the worker, so it still
        // reaches onError.
        val source = DownloadDialogs.INSTANCE.getSource(activity, "elevation")
        // Both outcomes are posted to the main thread, so the callbacks may touch views.
        val main = Handler(Looper.getMainLooper())
        // Each lookup gets a new thread, and nothing here cancels it.
        Thread {
            try {
                if (source == null) throw IllegalStateException("no altitude service set")
                val json = DownloadDialogs.loadAltitude(activity, source, lat, lon)
                    ?: throw java.io.IOException("the altitude service failed")
                main.post { onResult.onJsonResult(json) }
            } catch (e: Exception) {
                main.post { onError(e) }
            }
        }.start()
    }
}
