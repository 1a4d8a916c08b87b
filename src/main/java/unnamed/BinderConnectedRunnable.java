package unnamed;

import android.os.IBinder;

/** Hands the connected binder to the connection's BoundServiceClient on the client's thread. */
public final class BinderConnectedRunnable implements Runnable {
    public final ServiceConnectionImpl connection;
    public final IBinder binder;

    public BinderConnectedRunnable(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    /**
     * The target must be a BoundServiceClient, or this cast throws ClassCastException.
     */
    @Override
    public void run() {
        ((BoundServiceClient) connection.target).binder = binder;
    }
}
