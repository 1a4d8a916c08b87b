/*
 * Client side of a Binder interface. Each call writes its arguments into a Parcel from
 * obtainData() and sends it with a transaction code. Code 2 is one-way and returns nothing. Codes
 * 1 and 3 wait for a reply; a nonzero first int in that reply is read as true, and the reply
 * Parcel is recycled after reading.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteServiceProxy extends BaseBinderProxy implements ResultCallback {

    @Override
    public final void reportStatus(ObjectWrapper account) {
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, account);
        transactOneWay(parcel, 2);
    }

    @Override
    public final boolean runCheck(ObjectWrapper account, String pkgName, String configName) {
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, account);
        parcel.writeString(pkgName);
        parcel.writeString(configName);
        Parcel parcel2 = transactForReply(parcel, 1);
        boolean cards = parcel2.readInt() != 0;
        parcel2.recycle();
        return cards;
    }

    @Override
    public final boolean startWithParams(ObjectWrapper flags, RequestParams bundle) {
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, flags);
        ParcelHelper.writeParcelable(parcel, bundle);
        Parcel parcel2 = transactForReply(parcel, 3);
        boolean flag = parcel2.readInt() != 0;
        parcel2.recycle();
        return flag;
    }

    public RemoteServiceProxy(IBinder service, String name, byte kind) {
        super(service, name, kind);
    }
}
