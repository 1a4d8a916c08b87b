package unnamed;

import java.util.ArrayList;

/** A list screen's state: the items it shows (TaskSuspendLambda kind 18 sets them). */
public final class ListState {
    /**
     * Starts as an empty list, so the screen shows nothing before items are loaded.
     */
    public final MutableValue<ArrayList> itemsState = new MutableValue<>(new ArrayList());
}
