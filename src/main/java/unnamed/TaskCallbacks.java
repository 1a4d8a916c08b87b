package unnamed;

import android.app.Activity;

import com.miberen.mapapp.lrt.LongRunningTask;

/**
 * The task service's events for a screen (kind 2: the running-tasks screen, a TaskHost): each
 * start, progress and end reloads the screen's list on its UI thread.
 */
public final class TaskCallbacks extends LongRunningTaskCallbackStub {
    public final Activity activity;
    public final byte kind;

    public TaskCallbacks(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    private void refresh() {
        // The activity must be a TaskHost; the reload is posted to its UI thread.
        activity.runOnUiThread(((TaskHost) activity)::refresh);
    }

    @Override
    public void onStateChanged(LongRunningTask task) {
        // Every event, whatever its task, reloads the whole list.
        refresh();
    }

    @Override
    public void onProgress(String taskId, long progress, long max, CharSequence message) {
        refresh();
    }

    @Override
    public void onFinished(String taskId, String message, boolean success) {
        refresh();
    }
}
