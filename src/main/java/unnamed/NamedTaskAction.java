package unnamed;

import android.util.Log;

/** What a named task's future does when it is done (kind 4: log a failure under the name). */
public final class NamedTaskAction {
    public final String name;
    public final byte kind;

    public NamedTaskAction(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    public void onDone(ListenableTask future) {
        try {
            // Waits for the future, ignoring interrupts. Any failure is logged and never rethrown.
            FutureWaits.getUninterruptibly(future);
        } catch (Throwable t) {
            Log.e("Task", name + " failed", t);
        }
    }
}
