/*
 * Forwards GPS fixes from the system LocationManager to a TrackingListener. start stores the
 * listener and registers for GPS updates on the main looper, using the options' minimum time and
 * distance. stop unregisters. Fixes and status changes reach the listener only while one is set,
 * and enable and disable events are ignored.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The location provider "ALocationProviderALM": GPS fixes from the Android LocationManager,
 * handed to the listener it was started with.
 */
public class LocationProvider implements LocationListener {
    public final Context context;
    public TrackingListener listener;
    private LocationManager manager;

    public LocationProvider(Context context) {
        this.context = context;
    }

    public void start(Context ctx, TrackingListener listener, RecordMode mode, RecordOptions options) {
        this.listener = listener;
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        this.manager = lm;
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, options.minTime, options.minDistance, this, Looper.getMainLooper());
    }

    public void stop() {
        // Clearing the manager after removal makes a second stop, or a stop before start, do
        // nothing.
        LocationManager lm = this.manager;
        if (lm != null) {
            lm.removeUpdates(this);
            this.manager = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        TrackingListener l = this.listener;
        if (l != null) {
            l.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        TrackingListener l = this.listener;
        if (l != null) {
            // Only the status code is passed on; the provider name and extras are dropped.
            l.onStatusChanged(status);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
