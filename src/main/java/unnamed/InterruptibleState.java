package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;

import sun.misc.Unsafe;

/**
 * A blocking call run inside a coroutine: cancelling the coroutine interrupts the thread while the
 * call works. State: 0 working, 1 interrupting, 2 interrupted, 3 finished (atomic, at
 * {@link #STATE_OFFSET}).
 */
public final class InterruptibleState implements Function1<Throwable, Unit> {
    public static final long STATE_OFFSET;

    static {
        try {
            // Resolved once by field name, so renaming state breaks class initialization.
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(InterruptibleState.class.getDeclaredField("state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * The thread that builds this object is the one interrupted, so build it on the calling
     * thread.
     */
    private final Thread thread = Thread.currentThread();
    private volatile int state;
    public DisposableHandle cancelHandle;

    public static void invalidState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }

    /** The coroutine was cancelled: interrupt the thread if the call still works. */
    @Override
    public Unit invoke(Throwable cause) {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        while (true) {
            int current = state;
            // Only a working call is interrupted; after finishing or an earlier interrupt, nothing
            // happens.
            if (current != 0) {
                return Unit.INSTANCE;
            }
            // State 1 makes clearInterrupt wait until the interrupt has landed.
            if (unsafe.compareAndSwapInt(this, STATE_OFFSET, 0, 1)) {
                thread.interrupt();
                state = 2;
                return Unit.INSTANCE;
            }
        }
    }

    /** The call ended: no interrupt may arrive later, and a pending one is cleared. */
    public void clearInterrupt() {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        while (true) {
            int current = state;
            if (current == 0) {
                if (unsafe.compareAndSwapInt(this, STATE_OFFSET, 0, 3)) {
                    break;
                }
            } else if (current == 1) {
                // Waits for the interrupt in progress, so it can't arrive after this method
                // returns.
                Thread.onSpinWait();
            } else if (current == 2) {
                break;
            } else {
                invalidState(current);
            }
        }
        if (cancelHandle != null) {
            cancelHandle.dispose();
        }
        // Clears a pending interrupt flag so it doesn't reach later code on this thread.
        Thread.interrupted();
    }
}
