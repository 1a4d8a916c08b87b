package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A client proxy of a remote binder interface: each call writes the descriptor first and sends
 * its transaction code.
 */
public class BaseBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final byte kind;

    public BaseBinderProxy(IBinder remote, String descriptor, byte kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        // The receiving side checks this token before it reads the arguments, so it must be
        // written first.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call, waits and checks the reply for a remote exception. */
    public final void transact(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply.
            reply.readException();
        } catch (RemoteException e) {
            // RemoteException is checked, so it leaves wrapped in an unchecked RuntimeException.
            throw new RuntimeException(e);
        } finally {
            // Both parcels go back to the pool here, so the caller must not touch data after the
            // call.
            data.recycle();
            reply.recycle();
        }
    }

    /** Sends a one-way call (no reply). */
    public final void transactOneWay(Parcel data, int code) {
        try {
            // A one-way call returns at once and gets no reply, so there is nothing to check.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
        }
    }

    /** Sends the call and returns the checked reply; the caller recycles it. */
    public final Parcel transactForReply(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // On failure the reply is recycled here; on success it passes to the caller.
            reply.recycle();
            // RuntimeExceptions, such as those readException throws, keep their own type.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        } finally {
            data.recycle();
        }
    }
}
