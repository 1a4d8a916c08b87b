package unnamed;

/** Update interval (ms) and minimum distance (m) a location provider asks fixes for. */
public final class RecordOptions {
    /**
     * By default a fix is asked for at most every 1000 ms, with a minimum distance of 0 m.
     */
    public long minTime = 1000L;
    public float minDistance;
}
