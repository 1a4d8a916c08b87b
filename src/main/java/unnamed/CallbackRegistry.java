package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered callbacks; the list is replaced, not changed, under {@link #lock}.
 */
public final class CallbackRegistry {
    public static final Object lock = new Object();
    /**
     * Not final so it can be swapped; a list already read stays the same while iterated.
     */
    public static List callbacks = new ArrayList();

    private CallbackRegistry() {
    }
}
