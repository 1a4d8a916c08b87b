/*
 * Receives a long-running task service's callback calls over Binder and turns each transaction
 * into a call on the abstract callback methods. Transactions 1, 2 and 3 become onStateChanged,
 * onProgress and onFinished, and the descriptor query is answered with the interface name. Other
 * codes go to Binder's default handling. Arguments are read in a fixed order that must match the
 * order the sender wrote them.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

public abstract class LongRunningTaskCallbackStub extends Binder implements RemoteTaskListener {
   public LongRunningTaskCallbackStub() {
      // Attaching the interface lets a caller in the same process get this object back directly
      // instead of a proxy.
      this.attachInterface(this, "com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      startedHandled: {
         otherHandled: {
            // Codes in the call range, FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, must carry
            // the matching interface token, or enforceInterface throws.
            if (code >= 1 && code <= 16777215) {
               data.enforceInterface("com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
            }

            // 1598968902 is the interface descriptor transaction
            if (code != 1598968902) {
               if (code != 1) {
                  if (code != 2) {
                     if (code != 3) {
                        return super.onTransact(code, data, reply, flags);
                     }

                     // Reads the task id, then a second string, then an int where any non-zero
                     // value means true.
                     this.onFinished(data.readString(), data.readString(), data.readInt() != 0);
                  } else {
                     String taskId = data.readString();
                     long first = data.readLong();
                     long second = data.readLong();
                     CharSequence message;
                     // A non-zero int means a CharSequence follows; zero means none was sent.
                     if (data.readInt() != 0) {
                        message = (CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                     } else {
                        message = null;
                     }

                     this.onProgress(taskId, first, second, message);
                  }
                  break otherHandled;
               }

               // a non-null argument is not supported here
               if (data.readInt() != 0) {
                  throw null;
               }

               this.onStateChanged(null);
               break startedHandled;
            }

            reply.writeString("com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
            return true;
         }

         // Each handled call replies with no exception.
         reply.writeNoException();
         return true;
      }

      reply.writeNoException();
      return true;
   }
}
