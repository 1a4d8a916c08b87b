package com.miberen.mapapp.model

/**
 * The stored part of a named point: database id (-1 while unsaved), name, flag and free extras.
 */
abstract class BasePoint(@JvmField var id: Long, name: String?, @JvmField var flagged: Boolean) {

    /**
     * A null name becomes the empty string.
     */
    @JvmField
    var name: String = name ?: ""

    @JvmField
    var extras: HashMap<String, Any?>? = null

    companion object {
        @JvmStatic
        fun toIdList(points: List<BasePoint>): LongArray = LongArray(points.size) { points[it].id }
    }
}
