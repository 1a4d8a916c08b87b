package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * The map's default network callback: the map view loads tiles online only while a network is
 * up.
 */
public final class AdHelper extends ConnectivityManager.NetworkCallback {
    private final AbstractMapActivity activity;
    private final byte kind;

    public AdHelper(AbstractMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        // Network callbacks do not arrive on the main thread, so map view changes are posted to
        // the UI thread.
        activity.runOnUiThread(() -> activity.getMapView().setOffline(false));
    }

    @Override
    public void onLost(Network network) {
        // Losing the default network switches the map view to offline tiles.
        activity.runOnUiThread(() -> activity.getMapView().setOffline(true));
    }
}
