package com.miberen.mapapp

import N.BackupLocations
import N.FileWalker
import util.Logger
import java.io.File
import java.io.IOException

/**
 * Copy the given backup to the destination dir.
 */
class BackupFileCopier(private val file: File, private val activity: BackupActivity) {

    /**
     * Copy the given backup to the destination dir.
     *
     * @return The copied file or null on an I/O error.
     */
    fun copy(): File? {
        // Only IOException is caught and logged; callers see it as a null result, and any other
        // exception propagates.
        try {
            return FileWalker.copyTo(file, BackupLocations.backupDir(activity.applicationContext))
        } catch (e: IOException) {
            Logger.logError(e)
        }

        return null
    }
}
