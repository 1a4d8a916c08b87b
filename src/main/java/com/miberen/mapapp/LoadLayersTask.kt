/*
 * Returns the way points held by the activity's state holder, as a suspending call.
 */
package com.miberen.mapapp

internal class LoadLayersTask(
    private val activity: TileMapActivity,
) {
    suspend fun run() = stateHolder(activity).wayPoints()

}
