/*
 * Binder callback that delivers a result parcel or a ready file descriptor, optionally paired with
 * a reply listener.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface IFileDescriptorCallback extends IInterface {
   void onResult(ResultParcel result) ;

   void onDescriptorReady(ParcelFileDescriptor fileDescriptor) ;

   void onDescriptorWithCallback(ParcelFileDescriptor fileDescriptor, IDescriptorReplyListener callback) ;


}
