package unnamed;

/** Samples collected since the last reset. */
public interface SampleBuffer {
    /**
     * Samples taken before the call no longer count after it.
     */
    void reset();
}
