/*
 * Receiving side of a Binder interface. asInterface turns an IBinder into an ILiteSdkInfo, and
 * dispatchTransaction maps incoming transaction codes to the two getters and writes their results
 * into the reply parcel. The getters themselves are not implemented in this class.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder stub for the com.google.android.gms.ads.internal.client.ILiteSdkInfo interface.
 */
public abstract class LiteSdkInfoStub extends BaseBinderStub implements ILiteSdkInfo {
      public LiteSdkInfoStub(String descriptor) {
            super(descriptor);
      }

      /**
       * Returns null for a null binder. When the binder belongs to this process and its local
       * interface already implements ILiteSdkInfo, that local object is returned directly.
       * Otherwise the binder is wrapped in a BinderInterfaceProxy that uses the same descriptor.
       */
      public static ILiteSdkInfo asInterface(IBinder binder) {
            if (binder == null) {
                  return null;
            }
            IInterface interfaceiface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
            if (interfaceiface instanceof ILiteSdkInfo) {
                  return (ILiteSdkInfo) interfaceiface;
            } else {
                  return new BinderInterfaceProxy(binder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo", (byte) 2);
            }
      }

      @Override
      public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
            switch (code) {
                  case 1:
                        LiteSdkVersion lite = getLiteSdkVersion();
                        reply.writeNoException();
                        ParcelUtils.writeParcelable(reply, lite);
                        return true;
                  case 2:
                        AdapterCreator adapterCreator = getAdapterCreator();
                        reply.writeNoException();
                        ParcelUtils.writeInterface(reply, adapterCreator);
                        return true;
                  default:
                        return false;
            }
      }
}
