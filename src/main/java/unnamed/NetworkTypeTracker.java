package unnamed;

/**
 * The type of the active network as the connectivity broadcast resolves it (0 unknown, 1 offline,
 * 2 wifi, 3 2G, 4 3G, 5 4G, 6 cellular of another kind, 7 ethernet, 8 other, 10 5G NSA).
 */
public class NetworkTypeTracker {
    public int networkType;

    public static void updateNetworkType(NetworkTypeTracker tracker, int networkType) {
        // Locks the tracker itself, so readers that synchronize on it see the newest type.
        synchronized (tracker) {
            tracker.networkType = networkType;
        }
    }
}
