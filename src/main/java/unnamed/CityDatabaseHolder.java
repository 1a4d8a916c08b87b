package unnamed;

import android.content.Context;

/**
 * Holds the one city database helper of the process, made on first use by its creator.
 */
public final class CityDatabaseHolder {
    public CityDatabaseFactory creator;
    /**
     * volatile, so a thread that skips the lock sees a fully made helper.
     */
    private volatile Object instance;

    public final Object getInstance(Context ctx) {
        Object ret = instance;
        if (ret == null) {
            synchronized (this) {
                // Read again under the lock, as another thread may have made it meanwhile; the
                // first caller's context is the one used.
                ret = instance;
                if (ret == null) {
                    ret = creator.create(ctx);
                    instance = ret;
                }
            }
        }
        return ret;
    }
}
