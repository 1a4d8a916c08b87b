package unnamed;

/**
 * A job that loads one tile.
 */
public abstract class TileTaskBase implements Runnable {
    public final LayerCacheChecker task;
    /**
     * These flags are volatile, so a value set on one thread is seen by the thread running the
     * load.
     */
    public volatile boolean cancelled;
    public volatile boolean running;

    public TileTaskBase(LayerCacheChecker task) {
        this.task = task;
    }
}
