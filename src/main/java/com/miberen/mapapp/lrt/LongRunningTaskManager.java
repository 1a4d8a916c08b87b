package com.miberen.mapapp.lrt;

/**
 * The long-running tasks' parts that screens implement.
 */
public final class LongRunningTaskManager {
    /**
     * Private so the class, a holder of nested types, isn't instantiated.
     */
    private LongRunningTaskManager() {
    }

    /** A screen that can show the bulk download in progress. */
    public interface BulkDownloadListener {
        void openBulkDownload();
    }
}
