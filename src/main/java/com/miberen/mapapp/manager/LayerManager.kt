package com.miberen.mapapp.manager

import android.content.Context
import com.miberen.mapapp.SingletonHolder
import com.miberen.mapapp.TiledMapLayer
import unnamed.LayerInfoProvider
import unnamed.LayerSettings
import unnamed.WmsInitConfig
import unnamed.WmsLayerConfig

/**
 * The layers of the layers table, made into map layers of their stored class.
 */
class LayerManager private constructor(context: Context) {

    /**
     * The database comes from the application context, not the passed one.
     */
    private val db = LayerInfoProvider.holder.getInstance(context.applicationContext).db

    class LayerInfo(private val layerId: Long, val className: String) {
        fun getLayerId(): Long = layerId
    }

    fun queryLayerInfos(where: String?, whereArgs: Array<String>?): List<LayerInfo> {
        val list = ArrayList<LayerInfo>()
        db.query("layers", arrayOf("_id", "class"), where, whereArgs, null, null, null).use { c ->
            while (c.moveToNext()) {
                // Column 0 is _id and 1 is class, in the order of the projection.
                list.add(LayerInfo(c.getLong(0), c.getString(1)))
            }
        }
        return list
    }

    /**
     * The layer with the given id, or null where there is none or its class can't be made. Id 0 is
     * the map's start before any layer was chosen ("map.layer.id" unset): the first base layer.
     */
    fun getTiledMapLayer(ctx: Context, id: Long): TiledMapLayer? {
        // Only id 0 falls back to the first non-overlay row; any other id without a row gives
        // null.
        val info = queryLayerInfos("_id=?", arrayOf(id.toString())).firstOrNull()
            ?: (if (id == 0L) queryLayerInfos("overlay=0", null).firstOrNull() else null) ?: return null
        // A class that can't be loaded or built gives null, as does one that isn't a
        // TiledMapLayer.
        return try {
            (Class.forName(info.className).getDeclaredConstructor().newInstance() as? TiledMapLayer)?.also {
                // Set before applyStoredSettings and the opacity query, which both look the row up
                // by this id.
                it.id = info.getLayerId()
                applyStoredSettings(ctx, it)
                // the opacity (0-100) the map's or the legend's slider stored
                db.query("layers", arrayOf("opacity"), "_id=? AND opacity IS NOT NULL", arrayOf(info.getLayerId().toString()), null, null, null).use { c ->
                    if (c.moveToFirst()) it.opacity = c.getFloat(0)
                }
            }
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    /**
     * A user-defined layer gets the address, cache folder, zoom range and tile size that the
     * add-layer screen stored in its row (a WMS row also its service settings). A WMTS row's service settings are read by its own loader.
     */
    private fun applyStoredSettings(ctx: Context, layer: TiledMapLayer) {
        // Only rows with a burl match; a null category also matches, since IS NOT compares null as
        // a value.
        db.query("layers", arrayOf("burl", "label", "lc_name", "min_zoom", "max_zoom", "img_ext", "tilesize", "bulkdownload", "overlay", "category", "extra"),
            "_id=? AND burl IS NOT NULL AND category IS NOT 'WMTS'", arrayOf(layer.id.toString()), null, null, null).use { c ->
            if (!c.moveToFirst()) return
            // a WMS row's service settings are in its extra
            val settings = if (c.getString(9) == "WMS" && !c.isNull(10)) WmsInitConfig().apply { owner = WmsLayerConfig.fromJson(c.getString(10)) } else LayerSettings()
            settings.baseUrl = c.getString(0)
            settings.description = c.getString(1)
            settings.folderName = c.getString(2)
            settings.minZoom = c.getInt(3)
            settings.maxZoom = c.getInt(4)
            settings.fileExtension = c.getString(5)
            // A null tilesize leaves the settings' own default.
            if (!c.isNull(6)) settings.tileSize = c.getInt(6)
            settings.downloadable = c.getInt(7) != 0
            // Caching follows the folder name: a null lc_name means not cacheable.
            settings.cacheable = settings.folderName != null
            layer.applySettings(ctx, settings, null)
            layer.setOverlay(c.getInt(8) != 0)
        }
    }

    /** The layer with the uuid where one is given and stored, else the one with the id. */
    fun getTiledMapLayer(ctx: Context, id: Long, uuid: java.util.UUID?): TiledMapLayer? {
        // A uuid with no stored row falls back to the id.
        val byUuid = uuid?.let { queryLayerInfos("uuid=?", arrayOf(it.toString())).firstOrNull() }
        return getTiledMapLayer(ctx, byUuid?.getLayerId() ?: id)
    }

    /**
     * Instances come from the companion's SingletonHolder; the constructor is private.
     */
    companion object : SingletonHolder<LayerManager, Context>(::LayerManager)
}
