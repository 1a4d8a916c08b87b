package unnamed;

import java.util.ArrayList;

/** A list that screens show; items are taken in one by one (accept) or replaced together. */
public final class StateList<T> extends ArrayList<T> {
    /**
     * Same as add but drops its boolean result; duplicates and null are kept.
     */
    public void accept(T item) {
        add(item);
    }
}
