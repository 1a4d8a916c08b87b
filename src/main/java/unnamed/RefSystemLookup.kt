package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** Looks up the height at a position from the altitude service set in the settings. */
object RefSystemLookup {
    /**
     * The service's address is the setting "source_url.elevation", asked as fetchAltitude asks it
     * (?lat=..&lon=..); its JSON reply goes to onResult, any failure (also no address) to onError,
     * both on the main thread.
     */
    @JvmStatic
    fun lookup(activity: Activity, lat: Double, lon: Double, onResult: JsonResultListener, onError: (Exception?) -> Unit) {
        val source = DownloadDialogs.INSTANCE.getSource(activity, "elevation")
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                if (source == null) throw IllegalStateException("no altitude service set")
                val body = DownloadDialogs.load(activity, String.format(java.util.Locale.US, "%s?lat=%.6f&lon=%.6f", source, lat, lon))
                    ?: throw java.io.IOException("the altitude service failed")
                val json = JSONObject(body)
                main.post { onResult.onJsonResult(json) }
            } catch (e: Exception) {
                main.post { onError(e) }
            }
        }.start()
    }
}
