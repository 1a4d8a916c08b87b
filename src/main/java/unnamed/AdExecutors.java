/*
 * A shared single-thread executor, so the ads background tasks run one at a time, in order.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The ads code's background thread. */
public final class AdExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();

    private AdExecutors() {
    }
}
