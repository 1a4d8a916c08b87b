package com.miberen.mapapp.manager

import android.content.Context
import com.miberen.mapapp.SingletonHolder
import com.miberen.mapapp.TiledMapLayer
import unnamed.LayerInfoProvider

/**
 * The layers of the layers table, made into map layers of their stored class.
 */
class LayerManager private constructor(context: Context) {

    private val db = LayerInfoProvider.holder.getInstance(context.applicationContext).db

    class LayerInfo(private val layerId: Long, val className: String) {
        fun getLayerId(): Long = layerId
    }

    fun queryLayerInfos(where: String?, whereArgs: Array<String>?): List<LayerInfo> {
        val list = ArrayList<LayerInfo>()
        db.query("layers", arrayOf("_id", "class"), where, whereArgs, null, null, null).use { c ->
            while (c.moveToNext()) {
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
        val info = queryLayerInfos("_id=?", arrayOf(id.toString())).firstOrNull()
            ?: (if (id == 0L) queryLayerInfos("overlay=0", null).firstOrNull() else null) ?: return null
        return try {
            (Class.forName(info.className).getDeclaredConstructor().newInstance() as? TiledMapLayer)?.also { it.id = info.getLayerId() }
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    /** The layer with the uuid where one is given and stored, else the one with the id. */
    fun getTiledMapLayer(ctx: Context, id: Long, uuid: java.util.UUID?): TiledMapLayer? {
        val byUuid = uuid?.let { queryLayerInfos("uuid=?", arrayOf(it.toString())).firstOrNull() }
        return getTiledMapLayer(ctx, byUuid?.getLayerId() ?: id)
    }

    companion object : SingletonHolder<LayerManager, Context>(::LayerManager)
}
