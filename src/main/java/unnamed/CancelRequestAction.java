/*
 * When removeOnRun is set, invoking this action takes the registry lock and removes the pending
 * request stored under key. It returns the unit value whether or not an entry existed.
 */
package unnamed;

public final class CancelRequestAction extends LambdaBase implements Action {
    public final boolean removeOnRun;
    public final CacheHolder cache;
    public final String key;

    public CancelRequestAction(boolean z, CacheHolder cacheHolder, String str) {
        super(0);
        this.removeOnRun = z;
        this.cache = cacheHolder;
        this.key = str;
    }

    @Override
    public final Object invoke() {
        if (removeOnRun) {
            RequestRegistry registry = this.cache.registry;
            // The removal runs under registry.lock, the same lock other code uses to guard the
            // requests map.
            synchronized (registry.lock) {
                PendingRequest request = (PendingRequest) registry.requests.remove(this.key);
            }
        }
        return UnitValue.INSTANCE;
    }
}
