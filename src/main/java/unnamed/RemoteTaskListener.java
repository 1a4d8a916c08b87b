package unnamed;

import android.os.IInterface;

import com.miberen.mapapp.lrt.LongRunningTask;

/**
 * Told by LongRunningTaskService about its tasks: started, progress, finished.
 */
public interface RemoteTaskListener extends IInterface {
    /**
     * Receives the whole task, while the other two calls name a task only by taskId.
     */
    void onStateChanged(LongRunningTask task);

    void onProgress(String taskId, long progress, long max, CharSequence message);

    void onFinished(String taskId, String message, boolean success);
}
