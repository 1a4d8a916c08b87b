/*
 * Returns a new, empty, unbounded thread-safe queue on each call.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class QueueFactory {
    public static ConcurrentLinkedQueue<Object> create() {
        return new ConcurrentLinkedQueue<>();
    }
}
