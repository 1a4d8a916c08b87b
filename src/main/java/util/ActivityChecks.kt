package util

import android.app.Activity

/**
 * Checks on activities before they are used from callbacks.
 */
object ActivityChecks {
    /** True while the activity exists and is neither finishing nor destroyed. */
    @JvmStatic
    fun isValid(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
