package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, and the app's data store.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    /**
     * The most recent last known fix over all location providers, or null when there is none or
     * location access is not granted.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        // false includes disabled providers too, since their last fix may still be the newest.
        for (String provider : lm.getProviders(false)) {
            Location l;
            try {
                l = lm.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            // The newest fix by time wins. When times are equal, the first provider seen is kept.
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    public static Location getLastLocation(Context context) {
        return getLastKnownLocation(context);
    }

    public static Location lastKnownLocation(Context context) {
        return getLastKnownLocation(context);
    }

    public static Location lastLocation(Context context) {
        return getLastKnownLocation(context);
    }

    public static DataStore createDataStore() {
        return (DataStore) DataStore.tileListPool.getValue();
    }

    private static ProjRegistry registry;

    /** The shared registry of reference systems. */
    public static synchronized ProjRegistry getRegistry() {
        // Made lazily under the class lock, so all threads share one instance.
        if (registry == null) {
            registry = new ProjRegistry();
        }
        return registry;
    }

    /** A location with no provider and no fix yet. */
    public static Location createDefault() {
        return new Location("");
    }

    /** Fails when a script is evaluated without a scope. */
    public static void requireScope(Object scope) {
        if (scope == null) {
            throw new NullPointerException("scope");
        }
    }
}
