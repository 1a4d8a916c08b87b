/*
 * Runs a shortcut action against the tracking service without showing a UI. A connector is created
 * on each resume and unbound on pause. Once the service connects, the intent action picks the
 * command, and the activity finishes whether or not the action is supported.
 */
package com.miberen.mapapp

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import unnamed.TripServiceBinder

/**
 * Delegate short-cuts Activity for actions that can be maintained by the TrackingService and do not
 * require a UI.
 *
 */
class ShortCutActionDelegateActivity : Activity(), TrackingServiceConnector.Callback {

    private var serviceConnection: TrackingServiceConnector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        serviceConnection?.unbind()
    }

    override fun onResume() {
        super.onResume()
        // A new connector is made on every resume, and onPause unbinds whichever one is current.
        serviceConnection = TrackingServiceConnector(this, this)
    }

    override fun onTrackingServiceConnected(service: TripServiceBinder) {
        intent?.let {
            unnamed.AppUtils.initialize(application)

            when (it.action) {
                "com.miberen.mapapp.ts_start_trackrecord" -> service.startTrackRecord()
                else -> {
                    Toast.makeText(this, R.string.shortcut_action_not_supported, Toast.LENGTH_SHORT).show()
                    finish()
                    // Leaves onTrackingServiceConnected here so the shared finish below is not
                    // reached a second time.
                    return
                }
            }

            finish()
        }
    }
}
