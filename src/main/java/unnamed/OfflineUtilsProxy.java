/*
 * Client-side binder proxy for IOfflineUtils. Each method writes its arguments into a Parcel
 * obtained from the base class and sends it with a fixed transaction code: 1 for handleIntent, 3
 * for release, 4 for attach, 5 for onPermissionsResult and 6 for schedule. Codes and argument
 * order must match what the remote side reads.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

public final class OfflineUtilsProxy extends BaseBinderProxy implements OfflineUtils {
    public OfflineUtilsProxy(IBinder binder) {
        // The descriptor names the remote interface, and the base class uses it with the binder
        // for every transaction.
        super(binder, "com.google.android.gms.ads.internal.offline.IOfflineUtils", (byte) 2);
    }

    @Override
    public final void attach(ObjectWrapper wrapper) {
        Parcel data = this.obtainData();
        ParcelWriter.writeStrongInterface(data, wrapper);
        this.transact(data, 4);
    }

    @Override
    public final void handleIntent(Intent intent) {
        Parcel data = this.obtainData();
        ParcelWriter.writeParcelable(data, intent);
        this.transact(data, 1);
    }

    @Override
    public final void release() {
        this.transact(this.obtainData(), 3);
    }

    @Override
    public final void onPermissionsResult(String[] permissions, int[] grantResults, ObjectWrapper wrapper) {
        Parcel data = this.obtainData();
        data.writeStringArray(permissions);
        data.writeIntArray(grantResults);
        // The write order is permissions, then grant results, then the wrapper; the receiver must
        // read them in the same order.
        ParcelWriter.writeStrongInterface(data, wrapper);
        this.transact(data, 5);
    }

    @Override
    public final void schedule(ObjectWrapper wrapper, RequestParcel params) {
        Parcel data = this.obtainData();
        ParcelWriter.writeStrongInterface(data, wrapper);
        ParcelWriter.writeParcelable(data, params);
        this.transact(data, 6);
    }
}
