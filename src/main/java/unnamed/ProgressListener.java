package unnamed;

/** Progress of a background job: a timed update, a running animation. */
public interface ProgressListener {
    /**
     * The animation frame callback uses onProgress only.
     */
    void scheduleUpdate(long timeUs, ParsableBuffer buffer);

    /** Progress of a running animation, 0..1. */
    void onProgress(float progress);
}
