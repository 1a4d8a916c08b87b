package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A set of values and the action DispatchTask kind 27 runs on each before emptying the set.
 */
public final class QueueEntry {
    public final SlotTable set;
    public final Function1 action;

    /**
     * Keeps both references as given; neither is copied or checked for null.
     */
    public QueueEntry(SlotTable set, Function1 action) {
        this.set = set;
        this.action = action;
    }
}
