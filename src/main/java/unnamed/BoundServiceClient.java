package unnamed;

import android.os.Handler;
import android.os.IBinder;

/** A bound service's client whose connection state changes only on its handler's thread. */
public final class BoundServiceClient {
    public final DebugLogger logger;
    public final Handler handler;
    /**
     * Written by BinderConnectedRunnable; change it only on the handler's thread.
     */
    public IBinder binder;

    public BoundServiceClient(DebugLogger logger, Handler handler) {
        this.logger = logger;
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
