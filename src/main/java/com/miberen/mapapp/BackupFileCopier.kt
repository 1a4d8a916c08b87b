package com.miberen.mapapp

import com.miberen.mapapp.backup.BackupActivity
import unnamed.AppUtils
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
            return AppUtils.copyFileToDir(file, File(activity.applicationContext.filesDir, "shared").apply { mkdir() })
        } catch (e: IOException) {
            Logger.logError(e)
        }

        return null
    }
}
