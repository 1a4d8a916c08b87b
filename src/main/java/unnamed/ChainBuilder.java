/*
 * Holds the task executor, scheduler and callbacks that a chain needs, and turns one
 * ChainConfiguration into a WaypointThumbProvider that keeps a reference back to this builder.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class ChainBuilder {

    public static final ChainOptions EMPTY_OPTIONS = ChainOptions.EMPTY;
    public final TaskExecutor dispatcher;
    public final ScheduledExecutorService scheduler;
    public final ChainCallbacks callbacks;

    public ChainBuilder(TaskExecutor dispatcher, ScheduledExecutorService scheduler, ChainCallbacks callbacks) {
        this.dispatcher = dispatcher;
        this.scheduler = scheduler;
        this.callbacks = callbacks;
    }

    public final WaypointThumbProvider createChain(ChainConfiguration configuration, Object obj) {
        // Collections.singletonList gives a fixed one-element list that rejects add and remove, so
        // the chain's configuration list cannot grow later.
        List singletonList = Collections.singletonList(configuration);
        return new WaypointThumbProvider(this, obj, null, configuration, singletonList, configuration);
    }
}
