package com.miberen.mapapp

internal class SetSelectedIdTask(private val activity: TileMapActivity, private val id: Long?) {
    suspend fun run() {
        // A null id is passed through unchanged.
        stateHolder(activity).selectId(id)
    }
}
