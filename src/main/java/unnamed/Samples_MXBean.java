package unnamed;

/** A sample to batch: when it was taken (ms) and how much it counts. */
public interface Samples_MXBean {
    /**
     * In milliseconds; samples are batched by this time.
     */
    long timestamp();

    long weight();
}
