package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILocationService extends IInterface {
    boolean isEnabled() throws RemoteException;

    boolean isPackageAllowed(String packageName) throws RemoteException;

    void registerCallback(StatusCallback callback) throws RemoteException;

    void unregisterCallback(StatusCallback callback);

    LongRunningTask getConfig();

    boolean hasFeature(String feature);

    int getStatus(LongRunningTask config);
}
