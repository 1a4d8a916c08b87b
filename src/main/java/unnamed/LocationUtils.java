package unnamed;

/**
 * The device's last known location.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    public static DataStore createDataStore() {
        return (DataStore) DataStore.tileListPool.getValue();
    }
}
