package unnamed;

import android.os.IBinder;

import java.util.concurrent.Executor;

/**
 * Keeps a service connection (ServiceConnectionImpl kind 6) and handles its events on its own
 * executor, not on the binder thread.
 */
public final class LmdServiceConnectionManager {
    public final Object logger;
    public final Executor executor;
    public IBinder binder;

    public LmdServiceConnectionManager(DebugLogger logger, Executor executor) {
        this.logger = logger;
        this.executor = executor;
    }

    public void execute(Runnable runnable) {
        // Events are handed to the executor, so the binder thread is not held while they are
        // handled.
        executor.execute(runnable);
    }
}
