package util

import android.content.Context
import android.os.PowerManager

/** Keeps the CPU awake from its making until release, for a task that runs with the screen off. */
class WakeLockHolder(context: Context, private val callback: Callback) {

    interface Callback {
        fun onPrepare()

        fun onAbort()

        fun onCompleted()
    }

    /**
     * The application context keeps no activity alive. The six-hour timeout frees the lock even if
     * release is never called.
     */
    private val lock = (context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager)
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mapapp:" + callback.javaClass.simpleName).apply { acquire(6 * 60 * 60 * 1000L) }

    fun release() {
        // The lock may already have timed out, and releasing a lock that is not held throws.
        if (lock.isHeld) lock.release()
    }
}
