/*
 * Binds TrackingService as soon as it is constructed and serves as its own ServiceConnection. A
 * connected binder that is a TripServiceBinder goes to the callback; any other binder is ignored.
 */
package com.miberen.mapapp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import unnamed.TripServiceBinder

/**
 * Binds the TrackingService (starting it if needed) and hands its binder to the callback once
 * connected.
 */
class TrackingServiceConnector(private val context: Context, private val callback: Callback) : ServiceConnection {

    interface Callback {
        fun onTrackingServiceConnected(service: TripServiceBinder)
    }

    private var bound = false

    init {
        // bound stays false when bindService fails, and unbind then skips unbindService, which
        // throws for a connection that is not registered.
        bound = context.bindService(Intent(context, TrackingService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        (service as? TripServiceBinder)?.let { callback.onTrackingServiceConnected(it) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }

    fun unbind() {
        if (bound) {
            context.unbindService(this)
            bound = false
        }
    }
}
