package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.miberen.sovietmaps.free.R
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** Looks up the height at a position from the altitude service set in the settings. */
object RefSystemLookup {
    /**
     * The service's address is the string elevation_lookup_url, with %1$s for the latitude and
     * %2$s for the longitude; its JSON reply goes to onResult, any failure (also no address) to
     * onError, both on the main thread.
     */
    @JvmStatic
    fun lookup(activity: Activity, lat: Double, lon: Double, onResult: JsonResultListener, onError: (Exception?) -> Unit) {
        val template = activity.getString(R.string.elevation_lookup_url)
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                if (template.isEmpty()) throw IllegalStateException("no altitude service set")
                val conn = URL(String.format(java.util.Locale.US, template, lat.toString(), lon.toString())).openConnection() as HttpURLConnection
                conn.connectTimeout = 2500
                conn.readTimeout = 2500
                val body = conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                val json = JSONObject(body)
                main.post { onResult.onJsonResult(json) }
            } catch (e: Exception) {
                main.post { onError(e) }
            }
        }.start()
    }
}
