package unnamed;

/** Told how far a download has come: the bytes read so far of all (-1 when the size is unknown). */
public interface DownloadListener {
    /**
     * contentLength is -1 when the size is unknown, so no fraction can be worked out then.
     */
    void onProgress(long bytesRead, long contentLength);
}
