package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.internal.concurrent.Task;

/** Runs the TCP connect of one plan and hands its result to the finder still waiting for it. */
public final class ConnectTask extends Task {
    private final Plan plan;
    private final GeoJsonLoader finder;

    public ConnectTask(String name, Plan plan, GeoJsonLoader finder) {
        // true marks the task as cancelable.
        super(name, true);
        this.plan = plan;
        this.finder = finder;
    }

    @Override
    public long runOnce() {
        ConnectResult result;
        try {
            result = plan.connectTcp();
        } catch (Throwable t) {
            result = new ConnectResult(plan, null, t);
        }
        // The result is queued only while the finder still waits on this plan; otherwise it is
        // dropped.
        if (((CopyOnWriteArrayList) finder.pending).contains(plan)) {
            ((LinkedBlockingDeque) finder.queue).add(result);
        }
        // -1 tells the task runner not to schedule this task again.
        return -1L;
    }
}
