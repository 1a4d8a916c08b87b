/*
 * Carries a binder from a service connection to its manager when run.
 */
package unnamed;

import android.os.IBinder;

/** Kind 12: hands the connected binder to the connection's LmdServiceConnectionManager. */
public final class BinderEventRunnable implements Runnable {
    public final ServiceConnectionImpl connection;
    public final IBinder binder;
    public final byte kind;

    public BinderEventRunnable(ServiceConnectionImpl connection, IBinder binder, byte kind) {
        this.connection = connection;
        this.binder = binder;
        this.kind = kind;
    }

    /**
     * The cast throws ClassCastException unless the connection's target is an
     * LmdServiceConnectionManager. The kind does not affect what run does.
     */
    @Override
    public void run() {
        ((LmdServiceConnectionManager) connection.target).binder = binder;
    }
}
