/*
 * Tracks one bound service connection. onConnected stores the handle, casts the handle's binder to
 * RemoteServiceApi to register a callback, then subscribes a ConnectionCallback that holds this
 * object. onServiceDisconnected clears both the handle and the subscription.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BoundServiceConnection extends BoundServiceBase {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public ServiceStarter serviceStarter;
    public Context context;
    public ServiceHandle handle;
    public Subscription subscription;

    @Override
    public final void onConnected(ServiceHandle handle) {
        this.handle = handle;
        // A RemoteException from registration is dropped, so the subscription below is still made.
        try {
            ((RemoteServiceApi) handle.binder).registerCallback();
        } catch (RemoteException e) {
        }
        this.subscription = handle.subscribe(new ConnectionCallback(this));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.handle = null;
        this.subscription = null;
    }
}
