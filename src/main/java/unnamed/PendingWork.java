package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Work still open, counted down as parts end; at zero its completion runs. */
public final class PendingWork {
    public final AtomicInteger counter = new AtomicInteger();
}
