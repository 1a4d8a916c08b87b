/*
 * Checks connectivity using the capabilities that ConnectivityManager reports for the active
 * network. Both public checks share one lookup, and a missing service or missing capabilities
 * counts as no network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Whether the device has a network, and whether it is Wi-Fi. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or the system reports no capabilities, and callers
        // read that as offline.
        return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isConnected(Context context) {
        return capabilities(context) != null;
    }

    public static boolean isWifi(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
