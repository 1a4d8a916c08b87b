/*
 * Packs a target and three arguments into a Runnable so that one call, chosen by a byte code, can
 * run later.
 */
package unnamed;

import io.appmetrica.analytics.impl.I0;
import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.util.Map;

public final class DeferredCall implements Runnable {
    public final byte callType;

    public final Object target;
    public final Object arg2;
    public final Object arg1;
    public final Object arg3;

    /**
     * Fixes callType to 3; a2, a3 and a4 become the second, third and fourth arguments of the n51
     * call.
     */
    public DeferredCall(ValueHolder a, yads.n51 a2, String a3, yads.i51 a4) {

        callType = 3;

        target = a;
        arg1 = a2;
        arg2 = a3;
        arg3 = a4;
    }

    /**
     * a, b and c become the call's second, third and fourth arguments in every branch, even though
     * a is stored in arg2 and b in arg1.
     */
    public DeferredCall(Object t, Object a, Object b, Object c, byte ct) {
        callType = ct;
        target = t;
        arg2 = a;
        arg1 = b;
        arg3 = c;
    }

    @Override
    public final void run() {
        // Casts happen only here, so a callType that does not match the stored objects fails with
        // ClassCastException at run time, not at construction.
        switch (callType) {
            case 3:
                yads.n51.a(((ValueHolder) target), (yads.n51) arg1, (String) arg2, (yads.i51) arg3);
                break;
            case 2:
                ((yads.a83) target).a((yads.b83) arg2, (yads.x73) arg1, (yads.h73) arg3);
                break;
            case 0:
                I0.a((I0) target, (String) arg2, (String) arg1, (String) arg3);
                break;
            case 1:
                O0.a((O0) target, (String) arg2, (String) arg1, (PluginErrorDetails) arg3);
                break;
            default:
                yads.u9.a(((yads.a14) target), (String) arg2, (Map) arg1, (yads.pc4) arg3);
                break;
        }
    }
}
