package unnamed;

/** Hears an upload's progress in percent (-1 while the size is unknown). */
public interface UploadProgressListener {
    /**
     * A value of -1 is no progress figure. It only signals that the size is unknown.
     */
    void onProgress(int percent);
}
