/*
 * Removes the given ids from the activity's state holder and returns that call's result.
 */
package com.miberen.mapapp

internal class MapLoadTask(
    private val activity: TileMapActivity,
    private val ids: LongArray,
) {
    suspend fun run() = stateHolder(activity).removeIds(ids)
}
