/*
 * Client-side Binder proxy for a remote long-running-task service. Each call obtains a request and
 * a reply parcel, writes the service's interface token and any arguments, sends a numbered
 * transaction, lets readException rethrow a remote failure, then reads the result. Both parcels
 * are recycled in finally whether or not the call fails. The binder field is the only state and
 * must be assigned before any call. Methods without a throws clause route every throwable through
 * sneakyThrow, so RemoteException still escapes them unchecked.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.miberen.mapapp.lrt.LongRunningTask;

public final class LongRunningTaskProxy implements ILocationService {
    /**
     * Remote endpoint; while it is null, every call except asBinder throws NullPointerException at
     * transact.
     */
    public IBinder binder;

    @Override
    public final boolean hasFeature(String feature) {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
                _data.writeString(feature);
                // Transaction codes 1 to 7 used in this class must match the ones the remote stub
                // dispatches on.
                this.binder.transact(4, _data, _reply, 0);
                // readException reads the reply's status header and rethrows a remote failure, so
                // it must precede the result read; any non-zero int reads as true.
                _reply.readException();
                return _reply.readInt() != 0;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int getStatus(LongRunningTask longRunningTask) {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
                // Only a 1 or 0 presence marker is written for the task, not its fields.
                if (longRunningTask != null) {
                    _data.writeInt(1);
                } else {
                    _data.writeInt(0);
                }
                this.binder.transact(1, _data, _reply, 0);
                _reply.readException();
                return _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isEnabled() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
            this.binder.transact(5, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final boolean isPackageAllowed(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
            _data.writeString(packageName);
            this.binder.transact(2, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void registerCallback(RemoteTaskListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
            // writeStrongInterface passes the callback's binder object, so the service can call
            // back into this process.
            _data.writeStrongInterface(callback);
            this.binder.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final LongRunningTask getConfig() {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
                this.binder.transact(3, _data, _reply, 0);
                _reply.readException();
                if (_reply.readInt() != 0) {
                    throw null;
                }
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    @Override
    public final void unregisterCallback(RemoteTaskListener callback) {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
                _data.writeStrongInterface(callback);
                this.binder.transact(6, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
