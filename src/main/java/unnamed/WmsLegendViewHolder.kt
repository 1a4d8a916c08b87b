/*
 * Shows a WMS layer's title, abstract and legend-graphic link, loading them from the service's
 * capabilities and caching them per service and layer. createView inflates the layout, wires both
 * buttons, then launches a main-thread coroutine that calls loadLegend and fills the views.
 * loadLegend tries the network only when a listed transport is present, fetches capabilities on
 * the IO dispatcher, and stores a found layer through cacheLegend. When there is no network or a
 * step throws, it returns whatever readCachedLegend finds instead. The cache holds a JSON string
 * under cacheKey.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.miberen.sovietmaps.free.R
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Suppress("DEPRECATION")
class WmsLegendViewHolder(private val serviceUrl: String, private val layerName: String) : ViewHolderBase() {

    /**
     * Main dispatcher so the launched coroutine can set view text directly once the IO-bound load
     * resumes.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Joins the service URL key and layer name with "#", so each layer of a service gets its own
     * cache entry.
     */
    private val cacheKey = StringFormatter.concat(serviceUrl.urlKey(), "#", layerName)
    private lateinit var titleView: TextView
    private lateinit var abstractView: TextView
    private lateinit var legendButton: Button
    private lateinit var detailsButton: Button

    override fun createView(context: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.legend_wms_caps, parent, false)
        titleView = view.findViewById(R.id.tv_title)
        abstractView = view.findViewById(R.id.tv_abstract)
        // Until a legend URL is known, this button opens the service URL itself.
        legendButton = view.findViewById<Button>(R.id.bt_legend_graphic).apply {
            setOnClickListener {
                (it.context as? IDefaultHost)?.openLink(this@WmsLegendViewHolder.serviceUrl, true)
            }
        }
        // Passes the layer name and a flag forcing WMS layers in the details arguments.
        detailsButton = view.findViewById<Button>(R.id.bt_details).apply {
            setOnClickListener {
                (context as? IDefaultHost)?.showEntityDetailsFragment(
                    this@WmsLegendViewHolder.serviceUrl,
                    shouldAddToBackStack = true,
                    args = Bundle().apply { putString("layername", layerName); putBoolean("force.wms.layers", true) }
                )
            }
        }

        scope.launch {
            val info = loadLegend(context)
            // A null result clears all three texts, so no stale values remain from the layout.
            if (info != null) {
                titleView.text = context.getString(R.string.title_with_value_prefix, info.title)
                abstractView.text = context.getString(R.string.abstract_with_value_prefix, info.abstractText)
                val legendUrl = info.legendGraphicUrl
                // Only a usable legend graphic relabels the button and retargets it; otherwise it
                // keeps opening the service URL.
                if (legendUrl != null) {
                    legendButton.text = context.getString(R.string.view_legend)
                    legendButton.setOnClickListener {
                        (context as? IDefaultHost)?.openLink(legendUrl, true)
                    }
                }
            } else {
                titleView.text = null
                abstractView.text = null
                legendButton.text = null
            }
        }
        return view
    }

    // Falls back to the cached legend when there is no usable network or loading fails.
    suspend fun loadLegend(context: Context): LegendInfo? {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cap = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
        // Any one of the five listed transports counts as online; with no active network or none
        // of them, the service is never contacted.
        if (cap == null || (!cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && !cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && !cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    && !cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    && !cap.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
        ) {
            return readCachedLegend(context)
        }

        val caps = try {
            withContext(Dispatchers.IO) {
                WmsCapabilities.forService(serviceUrl)
            }
        } catch (e: Exception) {
            return readCachedLegend(context)
        }

        return try {
            // A null capabilities object or root layer yields null here, and that null is returned
            // without consulting the cache.
            caps?.rootLayer?.let { layers ->
                val layers1 = layers.findLayer(layerName) ?: try {
                    URLDecoder.decode(layerName, StandardCharsets.UTF_8.name())
                } catch (e: Exception) {
                    null
                }?.let { layers.findLayer(it) }
                layers1?.let { layer ->
                    val style = layer.style?.legendUrl
                    val legendURL = style?.url
                    val legendFormat = style?.format
                    // Legend graphics smaller than 128 px in either dimension are not used.
                    val legendDims = if (style != null && (style.width < 128 || style.height < 128)) {
                        null
                    } else {
                        legendURL
                    }
                    // Same test as above, so URL and format are always kept or dropped together.
                    val legendDims2 = if (style != null && (style.width < 128 || style.height < 128)) {
                        null
                    } else {
                        legendFormat
                    }

                    // Fresh results are flagged as not cached and written to the cache before
                    // being returned.
                    LegendInfo(layer.title, layer.abstractText, legendDims, legendDims2, false).apply {
                        cacheLegend(context, this)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from the layer lookup or from writing the cache also fall back to cached
            // data.
            return readCachedLegend(context)
        }
    }

    fun readCachedLegend(context: Context): LegendInfo? {
        // Only the first entry for cacheKey is used; an entry with a null value yields null.
        LegendDatabase.getInstance(context).getEntries(cacheKey).firstOrNull()?.let { cl ->
            val json = cl.value ?: return null
            // "title" is read with getString, which throws if it is absent; the other three fields
            // may be missing. The result is flagged as cached.
            return with(JSONObject(json)) {
                LegendInfo(
                    getString("title"),
                    optStringOrNull("abstract", this),
                    optStringOrNull("legendGraphicURL", this),
                    optStringOrNull("legendGraphicFormat", this),
                    true
                )
            }
        }
        return null
    }

    fun cacheLegend(context: Context, info: LegendInfo) {
        // These keys must match the ones readCachedLegend reads back.
        val json = with(JSONObject()) {
            put("title", info.title)
            put("abstract", info.abstractText)
            put("legendGraphicURL", info.legendGraphicUrl)
            put("legendGraphicFormat", info.legendGraphicFormat)
            toString()
        }
        // Stored under the same cacheKey that readCachedLegend looks up.
        LegendDatabase.getInstance(context).put(cacheKey, json)
    }
}
