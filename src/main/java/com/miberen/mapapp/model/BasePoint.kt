package com.miberen.mapapp.model

/**
 * The stored part of a named point: database id (-1 while unsaved), name, flag and free extras.
 */
abstract class BasePoint(var id: Long, name: String?, var flagged: Boolean) {

    var name: String = name ?: ""

    var extras: MutableMap<String, Any?>? = null

    companion object {
        @JvmStatic
        fun toIdList(points: List<BasePoint>): LongArray = LongArray(points.size) { points[it].id }
    }
}
