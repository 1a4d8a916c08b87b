package com.miberen.mapapp

import java.util.concurrent.LinkedBlockingQueue

/** A bounded queue of tile downloads; a full queue makes the submitter wait instead of refusing. */
class TileTaskQueue(capacity: Int) : LinkedBlockingQueue<Runnable>(capacity) {
    /**
     * put waits for room, so offer never returns false or drops a task.
     */
    override fun offer(e: Runnable): Boolean {
        put(e)
        return true
    }
}
