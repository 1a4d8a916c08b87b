/*
 * Exports through ExportManager into the directory StorageUtils returns for this activity,
 * returning the export's result.
 */
package com.miberen.mapapp

import util.StorageUtils

internal class ExportTask(
    private val activity: TileMapActivity,
) {
    suspend fun run() = StorageUtils.getExportDir(activity).let { exportDir ->
        ExportManager.getInstance(activity).export(activity, exportDir)
    }
}
