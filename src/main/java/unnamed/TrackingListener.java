package unnamed;

import android.location.Location;

/** Receives the fixes and status of a location provider. */
public interface TrackingListener {
    void onLocationChanged(Location location);

    void onStatusChanged(int status);
}
