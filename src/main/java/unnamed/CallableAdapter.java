/*
 * Computes one of three results from the stored target, picked by the byte kind. Each branch casts
 * the target, so a mismatched type makes call() throw ClassCastException.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.view.WindowManager;

import io.appmetrica.analytics.impl.B0;

import java.util.concurrent.Callable;

public final class CallableAdapter implements Callable {

    public final byte kind;
    public final Object target;

    public CallableAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                return ((B0) obj).p();
            case 1:
                // Kind 1 computes nothing: the target itself is returned.
                return (AssetFileDescriptor) obj;
            default:
                return yads.ni4.a((WindowManager) obj);
        }
    }
}
