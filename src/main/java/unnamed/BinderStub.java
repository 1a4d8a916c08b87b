/*
 * Abstract Binder base that also implements RemoteInterface and IInterface; NO_FLAGS holds 0.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements RemoteInterface, IInterface {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }
}
