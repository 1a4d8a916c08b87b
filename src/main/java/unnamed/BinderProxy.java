/*
 * Binder-backed interface that hands its binder, descriptor string and flag byte straight to the
 * base proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy extends BaseBinderProxy implements IInterface {
    public BinderProxy(IBinder ibinder, String descriptor, byte flag) {
       super(ibinder, descriptor, flag);
    }
}
