package unnamed;

/** Progress of a background job: a timed update, an upload's result. */
public interface ProgressListener {
    void scheduleUpdate(long timeUs, ParsableBuffer buffer);

    void onPhotoUploaded(DoublePair result, String error);

    /** Progress of a running animation, 0..1. */
    void onProgress(float progress);
}
