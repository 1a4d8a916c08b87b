package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the search pool's threads: daemons, so a search left running never holds the process. */
public final class SearchThreadFactory implements ThreadFactory {
    public final byte kind;

    public SearchThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Every thread gets the same name, "search", so names do not tell the pool's threads
        // apart.
        Thread t = new Thread(r, "search");
        // This must happen before the thread starts, because setDaemon on a started thread throws.
        t.setDaemon(true);
        return t;
    }
}
