/*
 * Wraps one call on a yads.o74 object in a Runnable, choosing g(), e() or f() by a selector byte
 * fixed at construction.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final yads.o74 action;
    public final byte mode;

    public ActionRunnable(yads.o74 target, byte selector) {
        mode = selector;
        action = target;
    }

    @Override
    public final void run() {
        byte selector = mode;
        yads.o74 target = action;
        // Selector 0 calls g() and 1 calls e(); any other value, negatives included, falls through
        // to f().
        switch (selector) {
            case 0:
                target.g();
                return;
            case 1:
                target.e();
                return;
            default:
                target.f();
                return;
        }
    }
}
