/*
 * Binder interface for a location service: callers ask whether it is enabled or a package is
 * allowed, register or unregister a RemoteTaskListener, and read its config, feature support and
 * status for a given config.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.miberen.mapapp.lrt.LongRunningTask;

public interface ILocationService extends IInterface {
    boolean isEnabled() throws RemoteException;

    boolean isPackageAllowed(String packageName) throws RemoteException;

    void registerCallback(RemoteTaskListener callback) throws RemoteException;

    void unregisterCallback(RemoteTaskListener callback) throws RemoteException;

    LongRunningTask getConfig();

    boolean hasFeature(String feature);

    int getStatus(LongRunningTask config);
}
