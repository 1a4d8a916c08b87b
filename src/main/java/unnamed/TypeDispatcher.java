/*
 * Implements seven interfaces with one class, where kind chooses the static helper that each
 * method forwards to. a_3 unboxes its argument as a Double or a Long depending on kind before its
 * boolean check. a(Bundle) chooses among three factories, a(Object) between two v53 functions and
 * a(List) among three list checks. b and a(Throwable) ignore kind. The static throw helpers let
 * callers raise exceptions in one call.
 */
package unnamed;

import android.os.Bundle;

import java.util.ConcurrentModificationException;
import java.util.List;

public final class TypeDispatcher implements yads.z95, yads.nu, yads.v11, io.appmetrica.analytics.impl.u6, yads.mz1, yads.u53,
        yads.c03 {
    public final byte kind;

    public TypeDispatcher(byte kind) {
        this.kind = kind;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * The message is prefix followed by first and second with no separator; for example, prefix
     * "k=" with 1 and 2 gives "k=12". This method never returns normally.
     */
    public static void throwIllegalState(Object first, Object second, String prefix) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    /**
     * Wraps e as the cause of an unchecked exception, so a checked exception can be rethrown
     * without being declared.
     */
    public static void throwRuntime(Throwable e) {
        throw new RuntimeException(e);
    }

    @Override
    public boolean a_3(Object o) {
        switch (kind) {
            case 0:
                return yads.ui1.a(((Double) o).doubleValue());
            case 8:
                return yads.vb1.c(((Long) o).longValue());
            case 10:
                return yads.vb1.a(((Double) o).doubleValue());
            case 11:
                return yads.vb1.a(((Long) o).longValue());
            case 12:
                return yads.vb1.b(((Long) o).longValue());
            case 13:
                return yads.vp1.a((Long) o);
            case 14:
                return yads.vp1.b((Long) o);
            case 15:
                return yads.vp1.c((Long) o);
            case 18:
                return yads.w41.a(((Double) o).doubleValue());
            case 19:
                return yads.w41.a(((Long) o).longValue());
            case 20:
                return yads.w41.b(((Long) o).longValue());
            case 21:
                return yads.w41.c(((Long) o).longValue());
            case 24:
                return yads.wl1.a((Double) o);
            case 26:
                return yads.wp0.a(((Long) o).longValue());
            case 27:
                return yads.wp0.b(((Long) o).longValue());
            default:
                return yads.ww0.a((Long) o);
        }
    }

    @Override
    public yads.hz1[] b() {
        return yads.v42.a();
    }

    @Override
    public yads.ou a(Bundle bundle) {
        // Kinds 2 and 17 use their own factories; all other kinds fall through to w63.a.
        switch (kind) {
            case 2:
                return yads.uz3.b(bundle);
            case 17:
                return yads.w10.a(bundle);
            default:
                return yads.w63.a(bundle);
        }
    }

    @Override
    public int a(Object o) {
        byte kind = this.kind;
        yads.h53 value = (yads.h53) o;
        // The argument must be an h53; kind 6 uses v53.a and every other kind uses v53.b.
        switch (kind) {
            case 6:
                return yads.v53.a(value);
            default:
                return yads.v53.b(value);
        }
    }

    @Override
    public boolean a(Throwable e) {
        return io.appmetrica.analytics.impl.v2.a(e);
    }

    @Override
    public boolean a(List list) {
        // Kinds 9 and 22 use their own list checks; any other kind uses x21.a.
        switch (kind) {
            case 9:
                return yads.vb1.a(list);
            case 22:
                return yads.w41.a(list);
            default:
                return yads.x21.a(list);
        }
    }
}
