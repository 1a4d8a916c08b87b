/*
 * Binder proxy whose sendCallback writes the callback interface and then a string into a fresh
 * parcel and sends it to the remote side with transaction code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends RemoteProxy implements ICallbackSender {
    public final void sendCallback(RemoteObject callback) {
        Parcel parcel = obtainData();
        ParcelCodec.writeInterface(parcel, callback);
        parcel.writeString(""); 
        send(parcel, 2);
    }

    public ServiceProxy(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
