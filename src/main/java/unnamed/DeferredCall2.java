/*
 * Holds one deferred call as a Runnable whose kind picks one of two calls, each given the stored
 * index and the start and end longs. Kind 0 casts target to yads.bn and passes it to the static
 * yads.cn.a; any other kind casts target to yads.wl and calls its a method.
 */
package unnamed;

public final class DeferredCall2 implements Runnable {
    public final byte kind;
    public final Object target;
    public final int index;
    public final long start;
    public final long end;

    public DeferredCall2(Object target, int index, long start, long end, byte kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        // A target whose runtime type does not match the kind fails with ClassCastException when
        // run.
        switch (kind) {
            case 0:
                {
                    yads.bn source = (yads.bn) target;
                    long start = this.start;
                    long end = this.end;
                    yads.cn.a(source, this.index, start, end);
                    return;
                }
            default:
                {
                    yads.wl listener = (yads.wl) target;
                    long start = this.start;
                    long end = this.end;
                    listener.a(this.index, start, end);
                    return;
                }
        }
    }
}
